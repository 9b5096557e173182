/*
 * Stand-in for the in-app billing helper's purchase (see IabHelper). The stand-in makes none, since
 * every purchase flow ends unpaid.
 */
package com.example.android.trivialdrivesample.util;

public class Purchase {
	String mSku;
	String mDeveloperPayload;

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
