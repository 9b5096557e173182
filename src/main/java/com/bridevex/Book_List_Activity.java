/*
 * Shows a list of book summaries, lets the user unlock them by in-app purchase or a discount code,
 * and downloads and opens each summary's PDF. The list lives in book_data, which load_all_books
 * fills from a cached books.json in app storage and then refreshes from the server; the adapter
 * reads that array directly. Unlocking is a chain: a confirmation dialog sets PURCHASE_SKU and
 * PURCHASE_CODE, and purchasebook queries the inventory. The inventory callback either unlocks at
 * once when the SKU is already owned or starts the purchase flow, whose callback unlocks through
 * bookpurchased. Unlock flags are stored through Settings under a book's code or under ALL_BOOKS.
 */
package com.bridevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Book_List_Activity extends Activity {
	ProgressDialog prgDialog;
	Book_List_Adaptor book_adapter;
	String filename = "";
	/**
	 * Shared with Book_List_Adaptor, which reads its length and its entries by list position.
	 * Every rewrite here is followed by notifyDataSetChanged so the list picks up the change.
	 */
	JSONArray book_data = new JSONArray();
	IabHelper mHelper;

	/**
	 * Product id of the purchase in progress, set by a confirmation dialog before purchasebook
	 * runs; both billing callbacks compare against it.
	 */
	String PURCHASE_SKU = null;
	/**
	 * Settings key to unlock when that purchase completes: either a book's CODE or ALL_BOOKS.
	 * bookpurchased calls equals on it, so it must be set before any purchase finishes.
	 */
	String PURCHASE_CODE = null;

	/**
	 * Given to launchPurchaseFlow and handed back through onActivityResult, which lets the helper
	 * recognise its own result.
	 */
	static final int RC_REQUEST = 10001; // arbitrary request

	/**
	 * Tracks whether red_dialog is showing; each tap on the grow-more button flips it.
	 */
	Boolean check_red_box = false;
	RelativeLayout red_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_list);
		Globals.currentActivity = this;

		((Button) findViewById(R.id.book_back_btn))
				.setOnTouchListener(Utils.getTouchEffectListner());

		((Button) findViewById(R.id.unlock_all))
				.setOnTouchListener(Utils.getTouchEffectListner());
		
		((Button) findViewById(R.id.grow_more_btn))
				.setOnTouchListener(Utils.getTouchEffectListner());
		
		// Hides the unlock-all button once everything is unlocked; unlock_allbooks and
		// bookpurchased repeat this check after they unlock.
		if (Settings.GetBookUnlock(this, "ALL_BOOKS")) {
			((Button) findViewById(R.id.unlock_all)).setVisibility(View.INVISIBLE);

		}
		// A spinner the user cannot dismiss while the first list loads; readbook replaces it with
		// a new horizontal bar for downloads.
		prgDialog = new ProgressDialog(this);
		prgDialog.setCancelable(false);
		
		// Starts loading the list. The server reply arrives asynchronously and refreshes the rows
		// through the adapter set up below.
		load_all_books();

		book_adapter = new Book_List_Adaptor(this);
		ListView list_view = (ListView) findViewById(R.id.book_list_view);
		list_view.setAdapter(book_adapter);
		// Tapping a row does nothing; each row's own button calls bookunlock instead.
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		// Some sanity checks to see if the developer (that's you!) really
		// followed the
		// instructions to run this app...
		if (Utils.base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
			throw new RuntimeException(
					"Please put your app's public key in MainActivity.java. See README.");
		}
		if (getPackageName().startsWith("com.example")) {
			throw new RuntimeException(
					"Please change the sample's package name! See README.");
		}

		// Create the helper, passing it our context and the public key to
		// verify signatures with
		Log.d("PDFApp", "Creating IAB helper.");
		mHelper = new IabHelper(this, Utils.base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d("PDFApp", "Starting setup.");
		// Setup only logs its outcome here; no inventory query starts until purchasebook is
		// called.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d("PDFApp", "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					complain("Problem setting up in-app billing: " + result);
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;

				Log.d("PDFApp", "Setup successful. Querying inventory.");
			}
		});

		red_dialog = (RelativeLayout) findViewById(R.id.red_dialog);
		Button act_btn = (Button) findViewById(R.id.grow_more_btn);
		// The same button both opens and closes red_dialog, depending on check_red_box.
		act_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (check_red_box == false) {
					check_red_box = true;
					show_red_box();
				} else {
					check_red_box = false;
					hide_red_box();
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results must be forwarded to the helper, or the flow started by launchPurchase never
		// reports back to mPurchaseFinishedListener.
		Log.d("PDFApp", "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		if (mHelper == null)
			return;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("PDFApp", "onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Verifies the developer payload of a purchase.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct. It
		 * will be the same one that you sent when initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 * 
		 * Using your own server to store and verify developer payloads across
		 * app installations is recommended.
		 */

		return true;
	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Reached after the purchase flow returns through onActivityResult.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d("PDFApp", "Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			// On failure the user sees an alert and no unlock flag changes.
			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				alert("Failed to purchase. Please try again.");
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}

			Log.d("PDFApp", "Purchase successful.");

			// Only the SKU this screen requested unlocks PURCHASE_CODE; a purchase with any other
			// SKU is logged but unlocks nothing.
			if (purchase.getSku().equals(PURCHASE_SKU)) {
				// the requested item was bought
				Log.d("PDFApp", "Purchase is gold. Starting gold consumption.");
				bookpurchased();
			}
		}
	};

	// Called when the inventory query is complete
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d("PDFApp", "Query inventory finished.");
			// Dismisses the loader that purchasebook showed, before any early return, so it does
			// not stay on screen.
			Utils.hideloaderDialog();
			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			// If the item is already owned, unlock it; otherwise start the purchase
			if (PURCHASE_SKU != null) {
				if (inventory.hasPurchase(PURCHASE_SKU)) {
					bookpurchased();
				} else {
					launchPurchase();
				}
			}

			Log.d("PDFApp", "Query inventory was successful.");

			Log.d("PDFApp", "Initial inventory query finished; enabling main UI.");
		}
	};

	/**
	 * Only writes to the log; the user sees nothing unless the caller also shows an alert.
	 */
	void complain(String message) {
		Log.e("PDFApp", "**** TrivialDrive Error: " + message);
	}

	/**
	 * Reads the whole stream line by line and joins the lines with \n, so \r\n endings become \n
	 * and a non-empty result ends in a newline. JSON parsing is unaffected. Closing the reader
	 * also closes the stream.
	 */
	String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line).append("\n");
		}
		reader.close();
		return sb.toString();
	}

	/**
	 * Posts to the UI thread, so it can be called from billing callbacks that do not run there.
	 */
	void alert(String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder bld = new AlertDialog.Builder(Book_List_Activity.this);
				bld.setMessage(message);
				bld.setNeutralButton("OK", null);
				Log.d("PDFApp", "Showing alert dialog: " + message);
				bld.create().show();
			}
		});
	}

	public void unlock_allbooks(View v) {
		if (Settings.GetBookUnlock(this, "ALL_BOOKS")) {
			Toast.makeText(this, "All Summaries are already unlocked.",
					Toast.LENGTH_LONG).show();
		} else {

			// Type 1 means a code was entered and unlocks everything at once with no purchase. Any
			// other type is matched against the TYPE field of the UNLOCK_ALL entries.
			int dtype = Settings.GetDiscountType(this);

			if (dtype == 1) {// if it's code
				Settings.SetBookUnlock(this, "ALL_BOOKS", true);
				book_adapter.notifyDataSetChanged();
				Toast.makeText(this,
						"Thank you for using the code, All summaries contained in this app are unlocked",
						Toast.LENGTH_LONG).show();
				if (Settings.GetBookUnlock(this, "ALL_BOOKS")) {
					((Button) findViewById(R.id.unlock_all)).setVisibility(View.INVISIBLE);

				}
			} else {
				// The price comes only from the cached books.json that load_all_books writes; if
				// that file is missing, the tap does nothing.
				String path = getFilesDir() + "/books.json";
				File file = new File(path);
				if (file.exists()) {
					try {
						FileInputStream fin = new FileInputStream(file);
						String ret = convertStreamToString(fin);
						fin.close();
						JSONObject root = new JSONObject(ret);
						// A code of 0 marks a valid response, the same test load_all_books uses.
						if (Integer.parseInt(root.getString("code")) == 0) {
							JSONArray unlockall = root.getJSONObject("data")
									.getJSONArray("UNLOCK_ALL");
							for (int i = 0; i < unlockall.length(); i++) {

								final JSONObject price = unlockall
										.getJSONObject(i);

								// The first entry whose TYPE equals dtype sets the price. For
								// example, dtype 0 picks the entry with TYPE "0" and the plain
								// discount wording. The break stops after that one dialog.
								if (Integer.parseInt(price.getString("TYPE")) == dtype) {
									final String sku = price.getString("P_ID");

									AlertDialog.Builder d = new AlertDialog.Builder(
											this);
									d.setTitle("Unlock All Summaries");
									if (dtype == 0) {
										d.setMessage("Do you want to unlock all book summaries for the discounted price of $"
												+ price.getString("PRICE")
												+ "?");
									} else {
										d.setMessage("Do you want to unlock all book summaries for the special (promotion) discount price of $"
												+ price.getString("PRICE")
												+ "?");
									}
									d.setPositiveButton("Yes",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													// The purchase state is stored only when the user
													// confirms, so answering No leaves any earlier state
													// untouched.
													PURCHASE_SKU = sku;
													PURCHASE_CODE = "ALL_BOOKS";
													purchasebook();

												}
											});
									d.setNegativeButton("No",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {

												}
											});
									d.show();
									break;
								}
							}
						}
					} catch (Exception e) {
						// Also catches a missing field or bad JSON in the cache, in which case no
						// dialog appears.
						e.printStackTrace();
					}

				}
			}
		}
	}

	/**
	 * Does nothing when book_data already has entries. It shows the cached books.json first if
	 * there is one, otherwise a spinner, then always asks the server for a fresh list. The raw
	 * reply is written to books.json before its code is checked, and book_data is rebuilt from it.
	 */
	void load_all_books() {
		try {
			if (book_data.length() <= 0) {

				String path = getFilesDir() + "/books.json";
				File file = new File(path);
				if (file.exists()) {
					try {
						FileInputStream fin = new FileInputStream(file);
						String ret = convertStreamToString(fin);
						fin.close();
						JSONObject root = new JSONObject(ret);
						if (Integer.parseInt(root.getString("code")) == 0) {
							JSONArray books = root.getJSONObject("data")
									.getJSONArray("BOOKS");
							// A new array replaces the old one instead of being appended to, so a
							// reload never doubles the rows.
							book_data = new JSONArray();
							for (int l = 0; l < books.length(); l++) {
								book_data.put(books.getJSONObject(l));
							}
							book_adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {

					}

				} else {
					prgDialog.setMessage("Loading Summaries...");
					prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					prgDialog.show();
				}

				JSONObject data = new JSONObject();
				// acc carries the auth code and bcc carries the result of Globals.MD5 on it,
				// reversed; readbook sends the same pair.
				data.put("acc", server.authcode);

				String md5 = Globals.MD5(server.authcode);
				String rmd5 = Globals.reverseStr(md5);

				
				// Tablets ask for the -hd variant of the list; other devices send an empty type.
				if (Utils.isTablet(this)==true) {
					data.put("type", "-hd");
				} else {
					data.put("type", "");
				}
				
				data.put("bcc", rmd5);
				data.put("appid", this.getApplication().getPackageName());

				server.getShared().get_all_books(this, data.toString(),
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] bytes) {
								// Hiding a dialog that was never shown has no effect, so this also
								// works when the cache was used.
								prgDialog.hide();
								String response = new String(bytes);
								Globals.log(response);

								try (FileOutputStream fos = openFileOutput("books.json",
										Context.MODE_PRIVATE)) {
									fos.write(bytes);
								} catch (IOException e) {
								}

								try {
									JSONObject root = new JSONObject(response);
									// A nonzero code shows the server's status text and leaves the
									// list as it was.
									if (Integer.parseInt(root
											.getString("code")) != 0) {
										Toast.makeText(
												Book_List_Activity.this,
												root.getString("status"),
												Toast.LENGTH_SHORT).show();
									} else {
										JSONArray books = root.getJSONObject(
												"data").getJSONArray("BOOKS");
										book_data = new JSONArray();
										for (int l = 0; l < books.length(); l++) {
											book_data
													.put(books.getJSONObject(l));
										}
										book_adapter.notifyDataSetChanged();
									}
								} catch (JSONException e) {

								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] bytes,
									Throwable throwable) {
								prgDialog.hide();
								Globals.networkerrorbooks(Book_List_Activity.this);
							}
						});
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Opens the PDF if it is already in app storage; otherwise downloads it with a progress bar in
	 * KB and opens it once saved. book_size is the expected byte count from the book entry and is
	 * used both for the bar and to accept the download.
	 */
	public void readbook(final String bookcode, final String bookname,
			final String filename, final int book_size) {
		String path = getFilesDir() + "/" + filename;
		File file = new File(path);
		if (file.exists()) {
			openfile(bookcode, bookname, filename);
		} else {
			try {

				prgDialog = new ProgressDialog(this);
				prgDialog.setMessage("Downloading " + bookname + "...");

				prgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				prgDialog.setProgressNumberFormat("%1d KB / %2d KB");
				// Progress is shown in KB. For example, book_size 2,500,000 gives a maximum of
				// 2441 after integer division, and onProgress divides bytesWritten the same way.
				prgDialog.setMax(book_size / 1024);
				prgDialog.setProgress(0);
				prgDialog.setCancelable(false);
				prgDialog.setIndeterminate(false);
				prgDialog.show();

				JSONObject data = new JSONObject();
				data.put("acc", server.authcode);
				String md5 = Globals.MD5(server.authcode);
				String rmd5 = Globals.reverseStr(md5);

				data.put("bcc", rmd5);
				data.put("appid", this.getApplication().getPackageName());

				data.put("pname", filename);

				if (Utils.isTablet(this) == true) {
					// Tablets request the name with .pdf replaced by -hd.pdf, e.g. guide.pdf
					// becomes guide-hd.pdf. The file is still saved and opened under the plain
					// filename.
					String nf = filename.replace(".pdf", "-hd.pdf");
					data.put("pname", nf);
				}

				server.getShared().download_book(this, data.toString(),
						new AsyncHttpResponseHandler() {

							@Override
							public void onProgress(int bytesWritten,
									int totalSize) {
								prgDialog.setProgress(bytesWritten / 1024);
							}

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] bytes) {
								prgDialog.hide();
								// A reply whose length differs from book_size counts as a failed
								// download and nothing is saved, so the next tap downloads again.
								if (bytes.length == book_size) {
									savefile(bookcode, bookname, filename,
											bytes);
								} else {
									Globals.showAlert("Failed to download",
											"Please try again.",
											Book_List_Activity.this);
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] bytes,
									Throwable throwable) {
								prgDialog.hide();
								Globals.networkerrorbooks(Book_List_Activity.this);
							}
						});

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hands ViewPDF the absolute path in app storage, along with the book's name and code.
	 */
	public void openfile(String BOOKCODE, String BOOKNAME, String FILENAME) {

		String path = getFilesDir() + "/" + FILENAME;
		Intent intent = new Intent(Book_List_Activity.this, ViewPDF.class);
		intent.putExtra("filepath", path);
		intent.putExtra("bookname", BOOKNAME);
		intent.putExtra("bookcode", BOOKCODE);
		startActivity(intent);
	}

	public void savefile(String BOOKCODE, String BOOKNAME, String FILENAME,
			byte[] bytes) {
		// Private mode overwrites any earlier file with this name. On a write error the user is
		// alerted and nothing is opened.
		try (FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE)) {
			fos.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
			Globals.showAlert("Failed to download", "Please try again.", this);
			return;
		}
		openfile(BOOKCODE, BOOKNAME, FILENAME);

	}

	public void bookpurchased() {
		// Stores the unlock under PURCHASE_CODE and refreshes the rows so their buttons switch to
		// Read.
		Settings.SetBookUnlock(this, PURCHASE_CODE, true);
		book_adapter.notifyDataSetChanged();

		if (PURCHASE_CODE.equals("ALL_BOOKS")) {
			Toast.makeText(this, "All Summaries Unlocked.", Toast.LENGTH_LONG)
					.show();
			if (Settings.GetBookUnlock(this, "ALL_BOOKS")) {
				((Button) findViewById(R.id.unlock_all)).setVisibility(View.INVISIBLE);

			}
		} else {
			Toast.makeText(this, "Summary Unlocked.", Toast.LENGTH_LONG)
					.show();
		}

	}

	public void purchasebook() {
		// PURCHASE_SKU and PURCHASE_CODE must be set before this call. The flow continues in
		// mGotInventoryListener, which hides this loader.
		Utils.showloaderDialog(this, "Please wait...");
		mHelper.queryInventoryAsync(mGotInventoryListener);
	}

	public void launchPurchase() {
		String payload = "";
		// Starts the billing UI for PURCHASE_SKU; the outcome comes back through onActivityResult
		// to mPurchaseFinishedListener.
		mHelper.launchPurchaseFlow(this, PURCHASE_SKU, RC_REQUEST,
				mPurchaseFinishedListener, payload);
	}

	/**
	 * Called from a row's button with that row's position. A book is locked when neither its CODE
	 * nor ALL_BOOKS is unlocked. A locked book gets a purchase dialog; an unlocked one goes
	 * straight to readbook with its FILE and SIZE.
	 */
	public void bookunlock(int position) {
		try {
			final JSONObject book = book_data.getJSONObject(position);

			if (!Settings.GetBookUnlock(this, book.getString("CODE"))
					&& !Settings.GetBookUnlock(this, "ALL_BOOKS")) {
				final JSONObject prices = book.getJSONObject("PRICE");

				AlertDialog.Builder d = new AlertDialog.Builder(this);
				d.setTitle("Unlock Summary");
				String str = "Do you want to unlock the summary of '"
						+ book.getString("NAME") + "' for $"
						+ prices.getString("PRICE") + " ?";
				d.setMessage(str);
				d.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton) {
								try {
									PURCHASE_SKU = prices.getString("P_ID");
									PURCHASE_CODE = book.getString("CODE");
									purchasebook();

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});

				d.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						});
				d.show();
			} else {
				readbook(book.getString("CODE"), book.getString("NAME"),
						book.getString("FILE"), book.getInt("SIZE"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void show_red_box() {
		red_dialog.setVisibility(View.VISIBLE);
	}

	void hide_red_box() {
		// GONE also removes the box from the layout, so it takes up no space while closed.
		red_dialog.setVisibility(View.GONE);
	}

	public void go_book_back_btn(View view) {
		finish();
		// Plays the custom exit animation after finishing; onBackPressed uses the same pair.
		overridePendingTransition(R.anim.back1, R.anim.back2);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.back1, R.anim.back2);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
