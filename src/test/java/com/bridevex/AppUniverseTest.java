/*
 * Drives the app-universe screen against the local service. It waits for the two listed apps and
 * checks the first row's title and background. It then taps rows and checks both the link that
 * opens and the click count the service keeps for each app.
 */
package com.bridevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUniverseTest extends ServerTest {

	/**
	 * Reads the service's stored click count for the app at this index of its "apps" array, so a
	 * tap's effect is seen on the server side rather than on the screen.
	 */
	int clicks(int index) throws Exception {
		return service.data.getJSONArray("apps").getJSONObject(index).getInt("clicks");
	}

	@Test
	public void listsTheOtherAppsAndATapCountsAndOpensTheLink() throws Exception {
		AppUniverseActivity activity = openFromHome(R.id.app_universe_btn, AppUniverseActivity.class);
		waitFor(() -> activity.apps.length() == 2);

		ListView list = (ListView) activity.findViewById(R.id.app_universe_list_view);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Thinking Quiz", ((TextView) row.findViewById(R.id.cell_head_text)).getText().toString());
		assertEquals(0xFF3366CC, ((ColorDrawable) row.findViewById(R.id.cell_rel).getBackground()).getColor());

		list.performItemClick(row, 0, 0);
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://apps.example/thinking-quiz", link.getDataString());
		// The count changes only after the app's request reaches the service, so the test polls
		// for it. The lambda rethrows the JSON exception unchecked because a BooleanSupplier
		// cannot throw a checked one.
		waitFor(() -> {
			try {
				return clicks(1) == 1;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});

		// Position 0 was counted against service index 1. Position 1 counts against index 2 and
		// starts no screen. Index 0 is expected to stay at 0.
		list.performItemClick(null, 1, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		waitFor(() -> {
			try {
				return clicks(2) == 1;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(0, clicks(0));
	}
}
