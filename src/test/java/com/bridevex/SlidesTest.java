package com.bridevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SlidesTest {

	/** Opens a slide menu from the home screen's button, then checks the gallery each button asks for. */
	void assertMenuOpensGallery(int homeButton, Class<? extends Activity> menu, int type, int[][] buttonsAndIndexes) {
		Activity activity = ServerTest.openFromHome(homeButton, menu);
		ShadowActivity shadow = shadowOf(activity);
		for (int[] buttonAndIndex : buttonsAndIndexes) {
			activity.findViewById(buttonAndIndex[0]).performClick();
			Intent intent = shadow.getNextStartedActivity();
			assertEquals(CoverFlowActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(type, intent.getIntExtra("TYPE", 0));
			assertEquals(buttonAndIndex[1], intent.getIntExtra("INDEX", -1));
		}
	}

	@Test
	public void keyToLearningButtonsOpenTheirSlides() {
		int[] ids = { R.id.teaching_btn, R.id.discussing_btn, R.id.repeating_btn, R.id.applying_btn,
				R.id.mind_mapping_btn, R.id.note_taking_btn, R.id.mnemonics_btn, R.id.big_picture_btn,
				R.id.analyzing_btn, R.id.contrasting_btn, R.id.visualizing_btn, R.id.comparing_btn,
				R.id.criticizing_btn, R.id.what_if_btn, R.id.relating_btn, R.id.categorizing_btn, R.id.keyslider_btn };
		int[][] expected = new int[ids.length][];
		for (int i = 0; i < ids.length; i++) {
			expected[i] = new int[] { ids[i], i };
		}
		assertMenuOpensGallery(R.id.key_lock_btn, KeyToLearningActivity.class, 1, expected);
	}

	@Test
	public void thinkGrowIdeasButtonsOpenTheirSlides() {
		assertMenuOpensGallery(R.id.head_plant_btn, ThinkGrowIdeasActivity.class, 2, new int[][] {
				{ R.id.think_btn, 0 }, { R.id.the_stage_btn, 0 }, { R.id.the_quizzes_btn, 1 },
				{ R.id.other_features_btn, 2 }, { R.id.steps_btn, 3 }, { R.id.recommendation_btn, 4 },
				{ R.id.concept_btn, 5 }, { R.id.challenges_btn, 6 }, { R.id.can_we_help_btn, 7 },
				{ R.id.the_topics_btn, 8 }, { R.id.the_apps_btn, 9 } });
	}

	@Test
	public void growthDevelopmentButtonsOpenTheirSlides() {
		assertMenuOpensGallery(R.id.growth_btn, GrowthDevelopmentActivity.class, 3, new int[][] {
				{ R.id.growth_slides_btn, 0 }, { R.id.button, 0 }, { R.id.button2, 1 },
				{ R.id.physical_btn, 2 }, { R.id.professional_btn, 3 }, { R.id.social_btn, 4 } });
	}

	CoverFlowActivity gallery(int type, int index) {
		Intent intent = new Intent().putExtra("TYPE", type).putExtra("INDEX", index);
		return Robolectric.buildActivity(CoverFlowActivity.class, intent).setup().get();
	}

	@Test
	public void galleryShowsTheSetSelectedAtIndexWithHelpForGrowthOnly() {
		int[][] cases = { { 1, 16, 17 }, { 2, 9, 10 }, { 3, 4, 5 } };
		for (int[] c : cases) {
			CoverFlowActivity activity = gallery(c[0], c[1]);
			Gallery coverFlow = (Gallery) ((ViewGroup) activity.findViewById(R.id.sliderView)).getChildAt(0);
			assertEquals(c[2], coverFlow.getAdapter().getCount());
			assertEquals(c[1], coverFlow.getSelectedItemPosition());
			assertEquals(c[0] == 3 ? View.VISIBLE : View.INVISIBLE, activity.findViewById(R.id.helpbutton).getVisibility());
		}

		CoverFlowActivity activity = gallery(3, 0);
		activity.findViewById(R.id.helpbutton).performClick();
		assertEquals(Code_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.growth_slider_back_btn).performClick();
		assertEquals(true, activity.isFinishing());
	}
}
