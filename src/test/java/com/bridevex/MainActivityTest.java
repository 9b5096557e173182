/*
 * Exercises the home screen without the local service. The about panel opens and hides. Each home
 * button starts its screen with the slide animation, and that screen closes both by its own back
 * button and by the back key. The share, mail and Facebook buttons carry the app link.
 */
package com.bridevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Builds home the way the launcher starts it, with a MAIN intent in the LAUNCHER category.
	 */
	MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}

	@Test
	public void whatWhyPanelShowsTheAboutTextAndHides() {
		MainActivity activity = home();
		View panel = activity.findViewById(R.id.what_why_dialog);
		assertEquals(View.GONE, panel.getVisibility());
		activity.findViewById(R.id.what_why_btn).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(activity.getString(R.string.about),
				((android.widget.TextView) activity.findViewById(R.id.what_why_text)).getText().toString());
		activity.findViewById(R.id.what_why_hide_btn).performClick();
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void eachHomeButtonOpensItsScreenAndItsBackButtonAndBackKeyCloseIt() {
		// Each row holds the home button, the screen it must start and that screen's back button;
		// both library buttons lead to the same screen.
		Object[][] screens = {
				{ R.id.key_lock_btn, KeyToLearningActivity.class, R.id.ktl_back_btn },
				{ R.id.head_plant_btn, ThinkGrowIdeasActivity.class, R.id.think_grow_back_btn },
				{ R.id.growth_btn, GrowthDevelopmentActivity.class, R.id.growth_back_btn },
				{ R.id.quiz_btn, QuizActivity.class, R.id.quiz_back_btn },
				{ R.id.lib_btn, Book_List_Activity.class, R.id.book_back_btn },
				{ R.id.lib_home_btn, Book_List_Activity.class, R.id.book_back_btn },
				{ R.id.stage_btn, StageActivity.class, R.id.stage_back_btn },
				{ R.id.app_universe_btn, AppUniverseActivity.class, R.id.app_universe_back_btn },
				{ R.id.code_btn, Code_Activity.class, R.id.code_back_btn },
				{ R.id.input_btn, Input_Activity.class, R.id.input_back_btn } };
		MainActivity activity = home();
		ShadowActivity shadow = shadowOf(activity);
		for (Object[] screen : screens) {
			activity.findViewById((Integer) screen[0]).performClick();
			// getNextStartedActivity consumes the intent, so each pass sees only the one its own
			// click started.
			Intent intent = shadow.getNextStartedActivity();
			assertEquals(((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
			assertEquals(R.anim.slide_out_right, shadow.getPendingTransitionEnterAnimationResourceId());

			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) screen[1];
			// Each check builds a fresh screen from the started intent, because a screen already
			// closed by its back button cannot then be used to test the back key.
			Activity opened = Robolectric.buildActivity(type, intent).setup().get();
			opened.findViewById((Integer) screen[2]).performClick();
			// The screen's class name is the assertion message, so a failure names the screen that
			// stayed open.
			assertTrue(type.getName(), opened.isFinishing());

			opened = Robolectric.buildActivity(type, intent).setup().get();
			opened.onBackPressed();
			assertTrue(type.getName(), opened.isFinishing());
		}
	}

	@Test
	public void shareMailAndFacebookSpreadTheAppLink() {
		MainActivity activity = home();
		ShadowActivity shadow = shadowOf(activity);

		activity.findViewById(R.id.share_btn).performClick();
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share and mail each go through a chooser that wraps the real intent. Sharing sends plain
		// text, while mail sends HTML, whose text is read as a CharSequence.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/brainlib"));

		activity.findViewById(R.id.email_btn).performClick();
		chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/html", mail.getType());
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("http://share.example/brainlib"));

		activity.findViewById(R.id.fb_btn).performClick();
		Intent fb = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fb.getAction());
		assertEquals("www.facebook.com", fb.getData().getHost());
		assertEquals("http://share.example/brainlib", fb.getData().getQueryParameter("u"));
	}
}
