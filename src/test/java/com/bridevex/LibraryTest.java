/*
 * Covers the library screen against the local service: loading and saving the book list, and a
 * refused request. It also covers single and all-book purchases through the billing helper, with
 * prices set by discount type, and the unlock that type 1 gives. The last checks are a summary
 * downloaded once with a size check, and the red box toggle.
 */
package com.bridevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends ServerTest {

	/**
	 * Builds a fresh row view with no view to reuse, so each call shows the adapter's current
	 * state. This is why the helpers fetch the row again after an unlock.
	 */
	View row(Book_List_Activity library, int position) {
		ListView list = (ListView) library.findViewById(R.id.book_list_view);
		return list.getAdapter().getView(position, null, list);
	}

	String buttonText(Book_List_Activity library, int position) {
		return ((Button) row(library, position).findViewById(R.id.cell_book_unlock)).getText().toString();
	}

	@Test
	public void theBookListComesFromTheServerAndIsSaved() throws Exception {
		Book_List_Activity library = openFromHome(R.id.lib_btn, Book_List_Activity.class);
		waitFor(() -> library.book_data.length() == 3);
		View first = row(library, 0);
		assertEquals("The Learning Mind", ((TextView) first.findViewById(R.id.cell_book_name)).getText().toString());
		assertEquals("How the brain takes in, links and keeps new knowledge.\nWith study habits that work.",
				((TextView) first.findViewById(R.id.cell_book_dec)).getText().toString());
		assertEquals("Unlock $1.99", buttonText(library, 0));
		// The SIZE the list reports for a book is expected to equal the byte length of that book's
		// file in the copied data.
		assertEquals(new File(data, "books/learning_mind.pdf").length(), library.book_data.getJSONObject(0).getInt("SIZE"));
		// The list is kept in books.json in the app's files directory, with the three books under
		// data.UNLOCK_ALL.
		JSONObject saved = new JSONObject(new String(Files.readAllBytes(new File(library.getFilesDir(), "books.json").toPath())));
		assertEquals(3, saved.getJSONObject("data").getJSONArray("UNLOCK_ALL").length());
	}

	@Test
	public void aRefusedRequestShowsTheServersStatus() {
		// server.authcode is static and shared by every test, so it is swapped here and put back
		// in finally even when an assertion fails.
		String authcode = server.authcode;
		server.authcode = "NOT_THE_APPS_CODE";
		try {
			Book_List_Activity library = openFromHome(R.id.lib_btn, Book_List_Activity.class);
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Access denied: unknown auth code or checksum.", ShadowToast.getTextOfLatestToast());
			assertEquals(0, library.book_data.length());
		} finally {
			server.authcode = authcode;
		}
	}

	/** Taps the row's button and, where the price dialog comes, answers Yes; returns what follows. */
	String unlock(Book_List_Activity library, View button, String expectedPrice) {
		button.performClick();
		AlertDialog price = nextAlert();
		// The price question ends with "$" and the price, then "?" directly for the unlock-all
		// button, as in "$4.99?". A row's button gives " ?" with a space, as in "$1.99 ?".
		assertTrue(shadowOf(price).getMessage().toString().endsWith("$" + expectedPrice + (button.getId() == R.id.unlock_all ? "?" : " ?")));
		press(price, DialogInterface.BUTTON_POSITIVE);
		// Callers use the returned toast only when the purchase goes through; on failure they read
		// the alert instead.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void oneSummaryUnlocksOnlyWhenItsSkuIsOwned() {
		Book_List_Activity library = openFromHome(R.id.lib_btn, Book_List_Activity.class);
		waitFor(() -> library.book_data.length() == 3);
		unlock(library, row(library, 0).findViewById(R.id.cell_book_unlock), "1.99");
		// Until the billing helper owns the row's SKU, answering Yes ends in the failure alert and
		// the button keeps its price.
		assertEquals("Failed to purchase. Please try again.", shadowOf(nextAlert()).getMessage().toString());
		assertEquals("Unlock $1.99", buttonText(library, 0));

		// Marking the SKU as owned on the helper makes the next purchase of this summary succeed.
		library.mHelper.markOwned("com.bridevex.learning_mind");
		assertEquals("Summary Unlocked.", unlock(library, row(library, 0).findViewById(R.id.cell_book_unlock), "1.99"));
		assertEquals("Read", buttonText(library, 0));
		// Only the bought row turns to Read; row 1 keeps its own price.
		assertEquals("Unlock $2.99", buttonText(library, 1));
	}

	@Test
	public void unlockAllTakesThePriceOfTheStoredDiscountType() {
		Book_List_Activity library = openFromHome(R.id.lib_btn, Book_List_Activity.class);
		waitFor(() -> library.book_data.length() == 3);
		View unlockAll = library.findViewById(R.id.unlock_all);
		// Prices by stored discount type: type 0 gives 4.99, type 2 gives 3.49, and type 3 gives
		// 1.99, which is bought under the unlock_all_60 SKU.
		unlock(library, unlockAll, "4.99");
		assertEquals("Failed to purchase. Please try again.", shadowOf(nextAlert()).getMessage().toString());
		Settings.SetDiscountType(library, 2);
		unlock(library, unlockAll, "3.49");
		// Takes the failure alert of the 3.49 attempt. nextAlert resets the dialog record, so the
		// next check then waits for a fresh alert.
		nextAlert();
		Settings.SetDiscountType(library, 3);
		library.mHelper.markOwned("com.bridevex.unlock_all_60");
		assertEquals("All Summaries Unlocked.", unlock(library, unlockAll, "1.99"));
		// Once everything is bought the button is hidden, yet a click sent to it still answers
		// with the already-unlocked toast.
		assertEquals(View.INVISIBLE, unlockAll.getVisibility());
		assertEquals("Read", buttonText(library, 2));

		unlockAll.performClick();
		assertEquals("All Summaries are already unlocked.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void discountTypeOneUnlocksAllAtOnce() {
		Book_List_Activity library = openFromHome(R.id.lib_btn, Book_List_Activity.class);
		waitFor(() -> library.book_data.length() == 3);
		Settings.SetDiscountType(library, 1);
		// With discount type 1 the tap unlocks everything at once, with a thank-you toast and no
		// price dialog.
		library.findViewById(R.id.unlock_all).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you for using the code"));
		assertEquals(View.INVISIBLE, library.findViewById(R.id.unlock_all).getVisibility());
		assertEquals("Read", buttonText(library, 0));
		// A second library screen opened from home also hides the button, so the unlock outlives
		// the screen that made it.
		assertTrue(openFromHome(R.id.lib_btn, Book_List_Activity.class).findViewById(R.id.unlock_all).getVisibility() == View.INVISIBLE);
	}

	@Test
	public void aReadableSummaryIsDownloadedOnceThenOpenedFromItsFile() throws Exception {
		Book_List_Activity library = openFromHome(R.id.lib_btn, Book_List_Activity.class);
		waitFor(() -> library.book_data.length() == 3);
		// Unlocking just this book in Settings is enough for its button to open the reader.
		Settings.SetBookUnlock(library, "CLEAR_THINKING", true);
		row(library, 1).findViewById(R.id.cell_book_unlock).performClick();
		// The download runs in the background. Peeking waits without taking the intent, so the
		// next line still gets it.
		waitFor(() -> shadowOf(library).peekNextStartedActivity() != null);
		Intent reader = shadowOf(library).getNextStartedActivity();
		assertEquals(ViewPDF.class.getName(), reader.getComponent().getClassName());
		assertEquals("Habits of Clear Thinking", reader.getStringExtra("bookname"));
		File saved = new File(reader.getStringExtra("filepath"));
		assertArrayEquals(Files.readAllBytes(new File(data, "books/clear_thinking.pdf").toPath()), Files.readAllBytes(saved.toPath()));

		// With the service stopped, a second tap must still open the reader with the same path, so
		// the file saved by the first tap is reused.
		service.stop();
		row(library, 1).findViewById(R.id.cell_book_unlock).performClick();
		assertEquals(saved.getPath(), shadowOf(library).getNextStartedActivity().getStringExtra("filepath"));
	}

	@Test
	public void aDownloadOfAnotherSizeFails() throws Exception {
		Book_List_Activity library = openFromHome(R.id.lib_btn, Book_List_Activity.class);
		waitFor(() -> library.book_data.length() == 3);
		// The file grows by one byte only after the list has loaded, so the SIZE already reported
		// no longer matches what the service sends. Appending before the load would make the two
		// agree.
		Files.write(new File(data, "books/memory_at_work.pdf").toPath(), new byte[] { '%' }, StandardOpenOption.APPEND);
		Settings.SetBookUnlock(library, "ALL_BOOKS", true);
		row(library, 2).findViewById(R.id.cell_book_unlock).performClick();
		assertEquals("Failed to download", shadowOf(nextAlert()).getTitle().toString());
		// The mismatched download must leave no file in the app's files directory.
		assertFalse(new File(library.getFilesDir(), "memory_at_work.pdf").exists());
	}

	@Test
	public void growMoreTogglesTheRedBox() {
		Book_List_Activity library = openFromHome(R.id.lib_btn, Book_List_Activity.class);
		View redBox = library.findViewById(R.id.red_dialog);
		// Each tap flips the box, first to VISIBLE and then to GONE.
		library.findViewById(R.id.grow_more_btn).performClick();
		assertEquals(View.VISIBLE, redBox.getVisibility());
		library.findViewById(R.id.grow_more_btn).performClick();
		assertEquals(View.GONE, redBox.getVisibility());
	}
}
