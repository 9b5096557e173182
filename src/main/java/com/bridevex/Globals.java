package com.bridevex;

import android.app.Activity;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * App-wide state and helpers: the screen in front, logging, the request checksum and the
 * network-error alerts.
 */
public class Globals {

	// Set by each screen when it comes to the front.
	public static Activity currentActivity;

	public static void log(String message) {
		Log.d("Bridevex", message);
	}

	// Lower-case hex MD5 of the UTF-8 bytes of str.
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String reverseStr(String str) {
		return new StringBuilder(str).reverse().toString();
	}

	public static void showAlert(String title, String message, Activity context) {
		Utils.showAlertDialog(context, title, message);
	}

	public static void networkerror(Activity context) {
		showAlert("Network Error", "Could not reach the server. Please check your internet connection and try again.", context);
	}

	public static void networkerrorbooks(Activity context) {
		showAlert("Network Error", "Could not load the summaries. Please check your internet connection and try again.", context);
	}
}
