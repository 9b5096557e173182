/*
 * Shows a PDF file whose path, title and code arrive as the intent extras filepath, bookname and
 * bookcode, with page buttons, a page seek bar, zoom reset and per-document bookmarks. State lives
 * in Settings under the book code: donePressed saves the last page index, and the seek bar
 * restores it once loading finishes. Bookmarks are one JSON object string whose keys are
 * zero-based page indices and whose values are titles. Every bookmark action parses that string,
 * changes it, writes it back, then refreshes the bookmark icon through setbookmark.
 */
package com.bridevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPDF extends Activity implements
		PopupMenu.OnMenuItemClickListener {

	PDFView pdfView;
	/**
	 * pdfCode keys both the saved page and the bookmark JSON in Settings.
	 */
	String pdfName, pdfCode;
	LinearLayout thumbar;
	ImageButton bookmarkBtn;
	SeekBar pageScroller;
	TextView bookname, pagenumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pdf);

		Button donebutton = (Button) findViewById(R.id.donebutton);
		ImageButton defaultbookmarkButton = (ImageButton) findViewById(R.id.bookMarkButton);
		Button zomebtn = (Button) findViewById(R.id.resetzoombutton);
		ImageButton rightbtn = (ImageButton) findViewById(R.id.rightButton);
		ImageButton leftbtn = (ImageButton) findViewById(R.id.leftButton);

		donebutton.setOnTouchListener(Utils.getTouchEffectListner());
		defaultbookmarkButton.setOnTouchListener(Utils.getTouchEffectListner());
		zomebtn.setOnTouchListener(Utils.getTouchEffectListner());
		rightbtn.setOnTouchListener(Utils.getTouchEffectListner());
		leftbtn.setOnTouchListener(Utils.getTouchEffectListner());

		pdfView = (PDFView) findViewById(R.id.pdfview);
		thumbar = (LinearLayout) findViewById(R.id.thumbar);
		bookmarkBtn = (ImageButton) findViewById(R.id.bookMarkButton);
		pageScroller = (SeekBar) findViewById(R.id.seekBar);

		pagenumber = (TextView) findViewById(R.id.pageno);
		bookname = (TextView) findViewById(R.id.bookname);

		pagenumber.setText("0/0");

		zomebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetzoom();

			}
		});

		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prevpage();

			}
		});

		rightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextpage();

			}
		});

		donebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				donePressed();

			}
		});

		bookmarkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(v);
			}

		});

		// A missing filepath extra leaves pdfpath null, and new File then throws before the viewer
		// loads.
		pdfName = getIntent().getStringExtra("bookname");
		pdfCode = getIntent().getStringExtra("bookcode");

		String pdfpath = getIntent().getStringExtra("filepath");

		bookname.setText(pdfName);

		File fl = new File(pdfpath);
		pdfView.fromFile(fl).enableSwipe(true)
				.onLoad(new OnLoadCompleteListener() {
					@Override
					public void loadComplete(int nbPages) {
						pagenumber
								.setText(String.format("%d/%d",
										pdfView.getCurrentPage() + 1,
										pdfView.getPageCount()));
						// Max is the page count, so seek bar progress maps straight onto one-based
						// page numbers.
						pageScroller.setMax(pdfView.getPageCount());
						Globals.log("Page is "
								+ String.valueOf(Settings.GetCurrentPage(
										ViewPDF.this, pdfCode)) + "1");
						// Sets progress to the saved zero-based index plus one; because
						// onProgressChanged also fires for changes made in code, this is what
						// jumps to the saved page. Example: saved index 4 gives progress 5 and
						// jumpTo(5), the fifth page.
						pageScroller.setProgress(Settings.GetCurrentPage(
								ViewPDF.this, pdfCode) + 1);
						setbookmark();
					}
				}).onPageChange(new OnPageChangeListener() {
					@Override
					public void onPageChanged(int page, int pageCount) {
						// Shows the page value exactly as the listener passes it, unlike
						// loadComplete, which adds one to getCurrentPage.
						pagenumber.setText(String.format("%d/%d", page,
								pageCount));
						pageScroller.setProgress(page);
						setbookmark();
					}
				}).load();

		pageScroller
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// This is the only guard: progress set in code from loadComplete and
						// onPageChanged also reaches jumpTo whenever the bar is visible.
						if (seekBar.isShown()) {
							Globals.log("Page seeked");
							pdfView.jumpTo(progress);
						}
					}
				});

	}

	@Override
	public void onBackPressed() {
		// Back goes through donePressed so the current page is saved before closing.
		donePressed();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	void donePressed() {
		Globals.log("Page saved " + String.valueOf(pdfView.getCurrentPage()));
		// Stored zero-based; loadComplete adds one when restoring.
		Settings.SetCurrentPage(this, pdfCode, pdfView.getCurrentPage());
		finish();
	}

	/**
	 * Converts the zero-based current index to the one-based number of the next page: at index 3
	 * (page 4) it calls jumpTo(5).
	 */
	void nextpage() {
		int np = pdfView.getCurrentPage();
		np++;
		pdfView.jumpTo(np+1);
	}

	/**
	 * At index 3 (page 4), np becomes 2 and jumpTo(3) shows page 3.
	 */
	void prevpage() {
		int np = pdfView.getCurrentPage();
		np--;
		pdfView.jumpTo(np+1);
	}

	void resetzoom() {
		pdfView.resetZoomWithAnimation();
	}

	/**
	 * Looks for the current zero-based index as a key; a stored string that does not parse as JSON
	 * counts as not bookmarked.
	 */
	Boolean isbookmarked() {
		int pn = pdfView.getCurrentPage();

		try {
			JSONObject jsonObject = new JSONObject(Settings.GetBookMark(this,
					pdfCode));
			if (jsonObject.has(String.valueOf(pn))) {
				return true;
			} else {
				return false;
			}
		} catch (JSONException e) {

		}
		return false;

	}

	void setbookmark() {

		if (isbookmarked()) {
			bookmarkBtn.setImageResource(R.drawable.bookmark_on);
		} else {
			bookmarkBtn.setImageResource(R.drawable.bookmark_off);
		}

	}

	/**
	 * put replaces any existing title for the same page, so bookmarking a page twice keeps one
	 * entry.
	 */
	void bookmarkthispage(String bname) {
		try {
			JSONObject jsonObject = new JSONObject(Settings.GetBookMark(this,
					pdfCode));
			jsonObject.put(String.valueOf(pdfView.getCurrentPage()), bname);
			Settings.SetBookMark(this, pdfCode, jsonObject.toString());
		} catch (JSONException e) {

		}
	}

	void showbookmarklist() {
		try {
			JSONObject jsonObject = new JSONObject(Settings.GetBookMark(this,
					pdfCode));

			// pageno and bknames are filled in the same loop, so a row position indexes the
			// matching page key; rows come in the key iterator's order and are not sorted by page
			// here.
			final ArrayList<String> pageno = new ArrayList<String>();
			ArrayList<String> bknames = new ArrayList<String>();

			Iterator<String> itr = jsonObject.keys();
			while (itr.hasNext()) {
				String key = itr.next();
				pageno.add(key);
				bknames.add(jsonObject.getString(key));
			}

			LayoutInflater layoutInflater = getLayoutInflater();
			View layout = layoutInflater.inflate(R.layout.activity_book_marks,
					null);

			final PopupWindow showPopup = new PopupWindow(ViewPDF.this);
			showPopup.setContentView(layout);
			showPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			showPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			showPopup.setFocusable(true);
			showPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

			ListView listView = (ListView) layout.findViewById(R.id.listView);
			Button btndone = (Button) layout.findViewById(R.id.donebtn);

			btndone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopup.dismiss();
				}
			});

			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_list_item_1, bknames);
			listView.setAdapter(arrayAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					// Keys are zero-based indices, so one is added for jumpTo: key "2" jumps to
					// page 3.
					int pn = Integer.parseInt(pageno.get(position)) + 1;
					pdfView.jumpTo(pn);
					showPopup.dismiss();
				}
			});

		} catch (JSONException e) {

		}
	}

	void unbookmarkthispage() {
		try {
			JSONObject jsonObject = new JSONObject(Settings.GetBookMark(this,
					pdfCode));
			// Removing a key that is absent leaves the object unchanged, and it is written back as
			// is.
			jsonObject.remove(String.valueOf(pdfView.getCurrentPage()));
			Settings.SetBookMark(this, pdfCode, jsonObject.toString());
		} catch (JSONException e) {

		}
	}

	void bookmarkpressed() {

		// Acts as a toggle: a bookmarked page is removed at once with no prompt; otherwise a
		// dialog asks for a title prefilled with the one-based page, such as Page 5 for index 4.
		if (isbookmarked()) {
			unbookmarkthispage();
			setbookmark();
		} else {
			final EditText bookmarkname = new EditText(this);
			bookmarkname.setHint("Enter bookmark title");
			bookmarkname.setText("Page "
					+ String.valueOf(pdfView.getCurrentPage() + 1));
			new AlertDialog.Builder(this)
					.setTitle("Bookmark this page")
					.setMessage("Enter a bookmark title for this page.")

					.setView(bookmarkname)
					.setPositiveButton("Bookmark",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									String fbname = bookmarkname.getText()
											.toString();
									bookmarkthispage(fbname);
									// The icon is refreshed only after saving; Cancel leaves
									// everything unchanged.
									setbookmark();
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).show();
			bookmarkname.requestFocus();
		}

	}

	void clearallbookmarks() {

		// Writes an empty JSON object rather than removing the setting, so later parses still
		// succeed.
		Settings.SetBookMark(this, pdfCode, "{}");
		setbookmark();

	}

	public void showMenu(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(this);
		popup.inflate(R.menu.bookmark);
		popup.show();
		// Titles are set by position, so in R.menu.bookmark item 0 must be the bookmark toggle and
		// item 1 the bookmark list.
		popup.getMenu().getItem(1).setTitle("All Bookmarks");
		if (isbookmarked()) {
			popup.getMenu().getItem(0).setTitle("Unbookmark");
		} else {
			popup.getMenu().getItem(0).setTitle("Bookmark");
		}

	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Unknown ids return false, so the click is not reported as handled.
		switch (item.getItemId()) {
		case R.id.action_bookmarkthis:
			bookmarkpressed();
			return true;
		case R.id.action_showbookmarks:
			showbookmarklist();
			return true;
		case R.id.action_clearbookmarks:
			clearallbookmarks();
			return true;
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Treats the result code as the page number to jump to.
		pdfView.jumpTo(resultCode);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any zoom is dropped once a configuration change reaches this method.
		pdfView.resetZoom();

	}
	
	@Override
   	protected void onResume() {
           // Set before super.onResume so Globals.currentActivity points at this viewer.
           Globals.currentActivity=this;
   		super.onResume();
   	}
	

}
