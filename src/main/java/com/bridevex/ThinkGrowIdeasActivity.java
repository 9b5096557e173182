/*
 * Menu screen whose button handlers each open CoverFlowActivity with an INDEX extra choosing the
 * starting item and a fixed TYPE of 2, then play the slide animations. The handlers are public and
 * take a View, the signature a layout onClick attribute calls. The back button and the system back
 * key both close the screen with the back1/back2 animation, and onResume records this activity in
 * Globals.currentActivity.
 */
package com.bridevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ThinkGrowIdeasActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	setContentView(R.layout.think_grow_ideas);
	
	
	Button btn= (Button) findViewById(R.id.think_grow_back_btn);
	// Adds only the shared touch feedback; no click listener is set in code.
	btn.setOnTouchListener(Utils.getTouchEffectListner());
	
	}
	
	
	/**
	 * INDEX values do not follow the order of these methods: concept is 5, challenges 6,
	 * can-we-help 7, topics 8 and apps 9, so check the target index rather than the method's
	 * position when adding a button.
	 */
	public void go_to_the_stage(View v){
		
		Intent i= new Intent(this, CoverFlowActivity.class);
		i.putExtra("INDEX", 0);
		i.putExtra("TYPE", 2);
		startActivity(i);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
		
	}
	
	public void go_to_the_quizzes(View v){
		
		Intent i= new Intent(this, CoverFlowActivity.class);
		i.putExtra("INDEX", 1);
		i.putExtra("TYPE", 2);
		startActivity(i);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
		
	}

	public void go_to_other_features(View v){
	
		Intent i= new Intent(this, CoverFlowActivity.class);
		i.putExtra("INDEX", 2);
		i.putExtra("TYPE", 2);
		startActivity(i);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
		
	}
	
	public void go_to_steps(View v){
		
		Intent i= new Intent(this, CoverFlowActivity.class);
		i.putExtra("INDEX", 3);
		i.putExtra("TYPE", 2);
		startActivity(i);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
		
	}
	
	
	public void go_to_recommendation(View v){
		
		Intent i= new Intent(this, CoverFlowActivity.class);
		i.putExtra("INDEX", 4);
		i.putExtra("TYPE", 2);
		startActivity(i);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
		
	}
	
	public void go_to_the_apps(View v){
		
		Intent i= new Intent(this, CoverFlowActivity.class);
		i.putExtra("INDEX", 9);
		i.putExtra("TYPE", 2);
		startActivity(i);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
		
	}
	
	public void go_to_the_topics(View v){
		
		Intent i= new Intent(this, CoverFlowActivity.class);
		i.putExtra("INDEX", 8);
		i.putExtra("TYPE", 2);
		startActivity(i);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
		
	}
	
	public void go_to_can_we_help(View v){
		
		Intent i= new Intent(this, CoverFlowActivity.class);
		i.putExtra("INDEX", 7);
		i.putExtra("TYPE", 2);
		startActivity(i);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
		
	}
	
	public void go_to_challenges(View v){
		
		Intent i= new Intent(this, CoverFlowActivity.class);
		i.putExtra("INDEX", 6);
		i.putExtra("TYPE", 2);
		startActivity(i);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
		
	}
	
	

	
	public void go_to_concept(View v){
		
		Intent i= new Intent(this, CoverFlowActivity.class);
		i.putExtra("INDEX", 5);
		i.putExtra("TYPE", 2);
		startActivity(i);
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
		
	}

	/**
	 * Sends the same INDEX 0 and TYPE 2 as go_to_the_stage, so both open the same starting item.
	 */
	public void go_to_think_btn(View v) {

		Intent i = new Intent(this, CoverFlowActivity.class);
		i.putExtra("INDEX", 0);
		i.putExtra("TYPE", 2);
		startActivity(i);
		
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

	}


	/**
	 * Closes without starting anything, returning to whichever activity started this one.
	 */
	public void think_grow_ideas_back_btn(View v) {
		finish();
		overridePendingTransition(R.anim.back1, R.anim.back2);
	}
	
	@Override
	public void onBackPressed() {
		// Lets the default back handling finish the activity, then applies the same back animation
		// as the on-screen back button.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.back1, R.anim.back2);
	}
	
	@Override
   	protected void onResume() {
           // Set before super.onResume so code reading Globals.currentActivity finds this screen.
           Globals.currentActivity=this;
   		super.onResume();
   	}
	
	
}
