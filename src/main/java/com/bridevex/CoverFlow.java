package com.bridevex;

import android.content.Context;
import android.widget.Gallery;

/**
 * The slide gallery of CoverFlowActivity. Its adapter, spacing and selection are set there.
 */
public class CoverFlow extends Gallery {

	public CoverFlow(Context context) {
		super(context);
	}
}
