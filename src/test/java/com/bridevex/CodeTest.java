/*
 * Checks the code screen against the local service. An empty field gives a toast, and each code's
 * answer comes back as an alert. The discount type and the all-books unlock stored in Settings
 * follow the code's type. A stopped service, or one that answers with text that is not JSON, gives
 * the network alert.
 */
package com.bridevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CodeTest extends ServerTest {

	/**
	 * Types the code, taps submit and returns the message of the alert that follows, waiting for
	 * it because the check goes over the network.
	 */
	String apply(Code_Activity activity, String code) {
		((EditText) activity.findViewById(R.id.input_code)).setText(code);
		activity.findViewById(R.id.code_submit_btn).performClick();
		return shadowOf(nextAlert()).getMessage().toString();
	}

	@Test
	public void codesAreCheckedByTheServerAndStoredByType() {
		Code_Activity activity = openFromHome(R.id.code_btn, Code_Activity.class);
		activity.findViewById(R.id.code_submit_btn).performClick();
		assertEquals("Please input code first!!", ShadowToast.getTextOfLatestToast());

		assertEquals("Sorry that's an invalid code.", apply(activity, "NOSUCHCODE"));
		// An invalid code leaves the discount type at its default of 0.
		assertEquals(0, Settings.GetDiscountType(activity));

		// SAVE30 stores type 2 without unlocking all books, while OPENALL stores type 1 and sets
		// ALL_BOOKS.
		assertTrue(apply(activity, "SAVE30").contains("30% further discount"));
		assertEquals(2, Settings.GetDiscountType(activity));
		assertTrue(!Settings.GetBookUnlock(activity, "ALL_BOOKS"));

		assertEquals("Code Applied Successfully. All Summaries have been unlocked.", apply(activity, "OPENALL"));
		assertEquals(1, Settings.GetDiscountType(activity));
		assertTrue(Settings.GetBookUnlock(activity, "ALL_BOOKS"));
	}

	@Test
	public void aServerThatIsDownOrAnswersNoJsonGivesTheNetworkErrorAlert() throws Exception {
		service.stop();
		Code_Activity activity = openFromHome(R.id.code_btn, Code_Activity.class);
		((EditText) activity.findViewById(R.id.input_code)).setText("OPENALL");
		activity.findViewById(R.id.code_submit_btn).performClick();
		assertEquals("Network Error", shadowOf(nextAlert()).getTitle().toString());
		assertEquals(0, Settings.GetDiscountType(activity));

		AtomicInteger requests = new AtomicInteger();
		// The same tap is then sent to a service that answers every request with text that is not
		// JSON.
		HttpServer garbled = garbledService(requests);
		activity.findViewById(R.id.code_submit_btn).performClick();
		assertEquals("Network Error", shadowOf(nextAlert()).getTitle().toString());
		// A single tap is expected to produce four requests in all before the alert.
		assertEquals(4, requests.get());
		garbled.stop(0);
	}
}
