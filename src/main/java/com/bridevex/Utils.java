package com.bridevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shared screen helpers: touch feedback for buttons, the tablet check, the loader dialog and plain
 * alerts.
 */
public class Utils {

	// The in-app billing key of the app. A placeholder, like server.authcode.
	public static String base64EncodedPublicKey = "YOUR_PUBLIC_KEY";

	static ProgressDialog loaderDialog;

	/**
	 * Dims a view while it is pressed. It returns false, so the view's click listener or onClick
	 * handler still gets the click.
	 */
	public static View.OnTouchListener getTouchEffectListner() {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setAlpha(0.5f);
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setAlpha(1.0f);
				}
				return false;
			}
		};
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static void showloaderDialog(Activity context, String message) {
		loaderDialog = new ProgressDialog(context);
		loaderDialog.setMessage(message);
		loaderDialog.setCancelable(false);
		loaderDialog.show();
	}

	public static void hideloaderDialog() {
		if (loaderDialog != null) {
			loaderDialog.dismiss();
			loaderDialog = null;
		}
	}

	public static void showAlertDialog(Activity context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
