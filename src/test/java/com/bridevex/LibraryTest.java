package com.bridevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends ServerTest {

	Book_List_Activity openLibrary() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.lib_btn).performClick();
		return Robolectric.buildActivity(Book_List_Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	View row(Book_List_Activity library, int position) {
		ListView list = (ListView) library.findViewById(R.id.book_list_view);
		return list.getAdapter().getView(position, null, list);
	}

	String buttonText(Book_List_Activity library, int position) {
		return ((Button) row(library, position).findViewById(R.id.cell_book_unlock)).getText().toString();
	}

	@Test
	public void theBookListComesFromTheServerAndIsSaved() throws Exception {
		Book_List_Activity library = openLibrary();
		waitFor(() -> library.book_data.length() == 3);
		View first = row(library, 0);
		assertEquals("The Learning Mind", ((TextView) first.findViewById(R.id.cell_book_name)).getText().toString());
		assertEquals("How the brain takes in, links and keeps new knowledge.\nWith study habits that work.",
				((TextView) first.findViewById(R.id.cell_book_dec)).getText().toString());
		assertEquals("Unlock $1.99", buttonText(library, 0));
		assertEquals(new File(data, "books/learning_mind.pdf").length(), library.book_data.getJSONObject(0).getInt("SIZE"));
		JSONObject saved = new JSONObject(new String(Files.readAllBytes(new File(library.getFilesDir(), "books.json").toPath())));
		assertEquals(3, saved.getJSONObject("data").getJSONArray("UNLOCK_ALL").length());
	}

	@Test
	public void aRefusedRequestShowsTheServersStatus() {
		String authcode = server.authcode;
		server.authcode = "NOT_THE_APPS_CODE";
		try {
			Book_List_Activity library = openLibrary();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Access denied: unknown auth code or checksum.", ShadowToast.getTextOfLatestToast());
			assertEquals(0, library.book_data.length());
		} finally {
			server.authcode = authcode;
		}
	}
}
