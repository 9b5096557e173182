/*
 * A menu screen whose buttons each open CoverFlowActivity on the five-image set (TYPE 3) at a
 * fixed starting slide. Each handler takes a View, which is the signature used by layout onClick
 * handlers, and the handlers differ only in INDEX. Mental and the general growth button start at
 * 0, emotional at 1, physical at 2, professional at 3 and social at 4. Those values must stay
 * below the five entries of that set.
 */
package com.bridevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class GrowthDevelopmentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.growth_development);

		((Button) findViewById(R.id.growth_back_btn))
				.setOnTouchListener(Utils.getTouchEffectListner());
		((Button) findViewById(R.id.button))
				.setOnTouchListener(Utils.getTouchEffectListner());
		((Button) findViewById(R.id.button2))
				.setOnTouchListener(Utils.getTouchEffectListner());
	}

	public void go_to_mental_dev(View v) {
		Intent intent = new Intent(GrowthDevelopmentActivity.this,
				CoverFlowActivity.class);
		// INDEX picks the slide the gallery opens on, and TYPE 3 selects the five-image set and
		// makes the help button visible there.
		intent.putExtra("INDEX", 0);
		intent.putExtra("TYPE", 3);
		startActivity(intent);
		// Called right after startActivity so that the new screen slides in with these animations
		// instead of the default ones.
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
	}

	public void go_to_physical_dev(View v) {
		Intent intent = new Intent(GrowthDevelopmentActivity.this,
				CoverFlowActivity.class);
		intent.putExtra("INDEX", 2);
		intent.putExtra("TYPE", 3);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
	}

	public void go_to_professional_dev(View v) {
		Intent intent = new Intent(GrowthDevelopmentActivity.this,
				CoverFlowActivity.class);
		intent.putExtra("INDEX", 3);
		intent.putExtra("TYPE", 3);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
	}

	public void go_to_social_dev(View v) {
		Intent intent = new Intent(GrowthDevelopmentActivity.this,
				CoverFlowActivity.class);
		intent.putExtra("INDEX", 4);
		intent.putExtra("TYPE", 3);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
	}

	public void go_to_emotional_dev(View v) {
		Intent intent = new Intent(GrowthDevelopmentActivity.this,
				CoverFlowActivity.class);
		intent.putExtra("INDEX", 1);
		intent.putExtra("TYPE", 3);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
	}

	public void go_to_growth_btn(View v) {
		Intent intent = new Intent(GrowthDevelopmentActivity.this,
				CoverFlowActivity.class);
		intent.putExtra("INDEX", 0);
		intent.putExtra("TYPE", 3);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
	}

	public void growth_dev_back_btn(View v) {
		// Closes this menu and plays the reverse animations, the same as the system back key.
		finish();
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
		// Set before super.onResume so that Globals.currentActivity names this screen while it is
		// in front.
		Globals.currentActivity = GrowthDevelopmentActivity.this;
		super.onResume();

	}

}
