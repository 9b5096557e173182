/*
 * Reads and writes small app values in the default SharedPreferences of the application context: a
 * discount type, a user id, a page number, bookmark text and an unlock flag for each book name,
 * and the quiz high score. Each setter writes one key and commits at once. Each getter reads the
 * same key and returns a fallback when the key is absent.
 */
package com.bridevex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {
	
	static public void SetDiscountType(Activity context, int type)
	{
		// The application context is used, so any Activity passed in reaches the same default
		// preferences.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("D_TYPE", type);
		// commit writes before returning, so a getter called right after sees the new value.
		editor.commit();
	}
	
	static public int GetDiscountType(Activity context)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// Returns 0 when no type was stored.
		return sharedPref.getInt("D_TYPE", 0);
	}
	
	static public void SetUserId(Activity context, String uid)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("USER_ID", uid);
		editor.commit();
	}
	
	static public String GetUserId(Activity context)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// Returns null when no id was stored, so callers must handle null.
		return sharedPref.getString("USER_ID", null);
	}
	
	static public void SetCurrentPage(Activity context, String bookname, int pn)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPref.edit();
		// The key is CURRENT_PAGE_ plus the book name, so each book keeps its own page; a missing
		// page reads as 0.
		editor.putInt("CURRENT_PAGE_" + bookname, pn);
		editor.commit();
	}
	
	static public int GetCurrentPage(Activity context, String bookname)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		return sharedPref.getInt("CURRENT_PAGE_" + bookname, 0);
	}
	
	static public void SetBookMark(Activity context, String bookname, String jstr)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPref.edit();
		// The book name alone is the key, with no prefix.
		editor.putString(bookname, jstr);
		editor.commit();
	}
	
	static public String GetBookMark(Activity context, String bookname)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// Returns "{}" when the book has no stored bookmark.
		return sharedPref.getString(bookname, "{}");
	}
	
	static public void SetBookUnlock(Activity context, String bookname, Boolean unlock)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPref.edit();
		// The key is UNLOCK_ plus the book name; a missing flag reads as false.
		editor.putBoolean("UNLOCK_" + bookname, unlock);
		editor.commit();
	}
	
	static public Boolean GetBookUnlock(Activity context, String bookname)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		return sharedPref.getBoolean("UNLOCK_" + bookname, false);
	}
	
	static public void SetHighScore(Activity context, int hs)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPref.edit();
		// QuizActivity calls this only after finding a higher score than GetHighScore returns.
		editor.putInt("HIGH_SCORE", hs);
		editor.commit();
	}
	
	static public int GetHighScore(Activity context)
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// Returns 0 until a high score is stored.
		return sharedPref.getInt("HIGH_SCORE", 0);
	}
	
}
