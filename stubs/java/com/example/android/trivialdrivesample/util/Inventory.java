/*
 * Stand-in for the in-app billing helper's inventory (see IabHelper): the SKUs owned.
 */
package com.example.android.trivialdrivesample.util;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
	Set<String> mOwned;

	Inventory(Set<String> owned) {
		mOwned = new HashSet<String>(owned);
	}

	public boolean hasPurchase(String sku) {
		return mOwned.contains(sku);
	}
}
