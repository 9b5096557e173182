package com.bridevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StageTest extends ServerTest {

	void selectCategory(StageActivity stage, int position, int expectedPosts) {
		((Spinner) stage.findViewById(R.id.category_list_spinner)).setSelection(position);
		waitFor(() -> stage.posts.length() == expectedPosts
				&& stage.posts.optJSONObject(0).optString("type").equals(stage.categories.get(position)));
	}

	@Test
	public void stageShowsAQuoteAndTheChosenCategorysPostsAndOpensALink() throws Exception {
		StageActivity stage = openFromHome(R.id.stage_btn, StageActivity.class);
		TextView quote = (TextView) stage.findViewById(R.id.summery_text);
		waitFor(() -> quote.getText().length() > 0);
		JSONArray quotes = service.data.getJSONArray("quotes");
		boolean found = false;
		for (int i = 0; i < quotes.length(); i++) {
			JSONObject q = quotes.getJSONObject(i);
			found |= q.getString("quote").equals(quote.getText().toString())
					&& q.getString("person").equals(((Button) stage.findViewById(R.id.bottom_button)).getText().toString());
		}
		assertTrue(found);

		waitFor(() -> stage.posts.length() == 4);
		selectCategory(stage, 2, 1);
		ListView list = (ListView) stage.findViewById(R.id.stage_list_view);
		assertEquals("Name the bias", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.cell_head_text)).getText().toString());
		list.performItemClick(null, 0, 0);
		Intent link = shadowOf(stage).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://posts.example/name-the-bias", link.getDataString());

		selectCategory(stage, 3, 1);
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(stage).getNextStartedActivity());
	}

	Input_Activity openContribute(StageActivity stage) {
		stage.findViewById(R.id.contribute_btn).performClick();
		return Robolectric.buildActivity(Input_Activity.class, shadowOf(stage).getNextStartedActivity()).setup().get();
	}

	void fill(Input_Activity input, String title, int type) {
		((EditText) input.findViewById(R.id.post_title)).setText(title);
		((EditText) input.findViewById(R.id.post_desc)).setText("Sleep helps memory.");
		((EditText) input.findViewById(R.id.post_keywords)).setText("sleep");
		((EditText) input.findViewById(R.id.post_link)).setText("http://posts.example/sleep");
		((Spinner) input.findViewById(R.id.post_type)).setSelection(type);
	}

	@Test
	public void aContributedPostIsStoredAndListedUnderItsType() throws Exception {
		Settings.SetUserId(Robolectric.buildActivity(MainActivity.class).get(), "device-7");
		StageActivity stage = openFromHome(R.id.stage_btn, StageActivity.class);
		waitFor(() -> stage.posts.length() == 4);
		Input_Activity input = openContribute(stage);
		input.findViewById(R.id.input_submit_btn).performClick();
		assertEquals("Please input all fields!!!", ShadowToast.getTextOfLatestToast());

		fill(input, "   ", 3);
		input.findViewById(R.id.input_submit_btn).performClick();
		waitFor(() -> "Failed to send post!!!!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!input.isFinishing());

		fill(input, "Sleep on it", 3);
		input.findViewById(R.id.input_submit_btn).performClick();
		waitFor(input::isFinishing);
		assertEquals("Post added for review Successfully!!!", ShadowToast.getTextOfLatestToast());
		JSONArray posts = service.data.getJSONArray("posts");
		JSONObject added = posts.getJSONObject(posts.length() - 1);
		assertEquals("device-7", added.getString("creator_id"));
		assertEquals("Parenting", added.getString("type"));

		selectCategory(stage, 4, 2);
		assertEquals("Sleep on it", stage.posts.getJSONObject(1).getString("title"));
	}
}
