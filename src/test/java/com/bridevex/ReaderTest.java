/*
 * Opens the first summary from the library in the reader and checks paging by buttons and by seek
 * bar. It checks that the page is kept when the reader closes. It also checks bookmarks through
 * the popup menu: adding one with a title, the icon that marks a bookmarked page, the list that
 * jumps to one, removal and clearing.
 */
package com.bridevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends ServerTest {

	/** Opens the library from home and reads its first summary, unlocked by a type-1 code. */
	Intent readFirstBook() {
		Book_List_Activity library = openFromHome(R.id.lib_btn, Book_List_Activity.class);
		Settings.SetBookUnlock(library, "ALL_BOOKS", true);
		// ALL_BOOKS is set before the list loads, so the first row's button reads the book rather
		// than offering a purchase.
		waitFor(() -> library.book_data.length() == 3);
		ListView list = (ListView) library.findViewById(R.id.book_list_view);
		list.getAdapter().getView(0, null, list).findViewById(R.id.cell_book_unlock).performClick();
		waitFor(() -> shadowOf(library).peekNextStartedActivity() != null);
		return shadowOf(library).getNextStartedActivity();
	}

	ViewPDF open(Intent intent) {
		ViewPDF reader = Robolectric.buildActivity(ViewPDF.class, intent).setup().get();
		// The condition holds at once, so this only runs the main thread's pending work once,
		// letting the reader finish opening.
		waitFor(() -> true);
		return reader;
	}

	String page(ViewPDF reader) {
		// The page label reads as current/total, such as "1/3".
		return ((TextView) reader.findViewById(R.id.pageno)).getText().toString();
	}

	@Test
	public void readerPagesThroughTheBookAndReopensAtTheSavedPage() {
		Intent intent = readFirstBook();
		ViewPDF reader = open(intent);
		assertEquals("The Learning Mind", ((TextView) reader.findViewById(R.id.bookname)).getText().toString());
		assertEquals("1/3", page(reader));
		reader.findViewById(R.id.rightButton).performClick();
		reader.findViewById(R.id.rightButton).performClick();
		assertEquals("3/3", page(reader));
		reader.findViewById(R.id.leftButton).performClick();
		assertEquals("2/3", page(reader));
		// Resetting the zoom leaves the page as it was.
		reader.findViewById(R.id.resetzoombutton).performClick();
		assertEquals("2/3", page(reader));
		reader.findViewById(R.id.donebutton).performClick();
		assertEquals(true, reader.isFinishing());

		// Reopening with the same intent returns to the page where the reader closed, here 2/3.
		// Seek bar position 3 shows page 3, and closing by the back key keeps the page too.
		reader = open(intent);
		assertEquals("2/3", page(reader));
		((SeekBar) reader.findViewById(R.id.seekBar)).setProgress(3);
		assertEquals("3/3", page(reader));
		reader.onBackPressed();
		assertEquals("3/3", page(open(intent)));
	}

	void menu(ViewPDF reader, int item, String expectedTitle) {
		reader.findViewById(R.id.bookMarkButton).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		MenuItem menuItem = popup.getMenu().getItem(item);
		assertEquals(expectedTitle, menuItem.getTitle().toString());
		// The item's listener is called directly with the item. Item 0 reads Bookmark or
		// Unbookmark depending on whether the shown page is bookmarked.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menuItem);
	}

	void bookmark(ViewPDF reader, String title) {
		menu(reader, 0, "Bookmark");
		AlertDialog ask = nextAlert();
		((EditText) shadowOf(ask).getView()).setText(title);
		press(ask, DialogInterface.BUTTON_POSITIVE);
	}

	int icon(ViewPDF reader) {
		// Returns the resource the button's drawable was made from, to tell bookmark_on from
		// bookmark_off.
		return shadowOf(((ImageButton) reader.findViewById(R.id.bookMarkButton)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void bookmarksAreAddedListedPickedRemovedAndCleared() {
		ViewPDF reader = open(readFirstBook());
		assertEquals(R.drawable.bookmark_off, icon(reader));
		reader.findViewById(R.id.rightButton).performClick();
		bookmark(reader, "Second page");
		assertEquals(R.drawable.bookmark_on, icon(reader));

		reader.findViewById(R.id.rightButton).performClick();
		// The icon follows the page: page 3 has no bookmark.
		assertEquals(R.drawable.bookmark_off, icon(reader));
		menu(reader, 1, "All Bookmarks");
		PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView listView = (ListView) list.getContentView().findViewById(R.id.listView);
		assertEquals("Second page", listView.getAdapter().getItem(0));
		// Picking the list's first entry moves to its page, 2/3, and turns the icon back on.
		listView.performItemClick(null, 0, 0);
		assertEquals("2/3", page(reader));
		assertEquals(R.drawable.bookmark_on, icon(reader));

		menu(reader, 0, "Unbookmark");
		assertEquals(R.drawable.bookmark_off, icon(reader));
		// Removing the only bookmark leaves an empty JSON object stored under the book's pdfCode.
		assertEquals("{}", Settings.GetBookMark(reader, reader.pdfCode));

		bookmark(reader, "Again");
		menu(reader, 2, "Clear All Bookmarks");
		assertEquals(R.drawable.bookmark_off, icon(reader));
		assertEquals("{}", Settings.GetBookMark(reader, reader.pdfCode));
	}
}
