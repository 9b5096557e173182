/*
 * Presents the key-to-learning menu and opens CoverFlowActivity at a chosen position. Each button
 * handler builds the same kind of Intent, differing only in its INDEX extra (0 through 16 in
 * declaration order) while TYPE is 1 in every case, then starts the activity with a slide
 * animation. Back navigation, by the on-screen back button or the system back key, finishes the
 * screen with the back1/back2 animation pair. onResume records this screen in
 * Globals.currentActivity.
 */
package com.bridevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class KeyToLearningActivity extends Activity {

    int image_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain ktl_back_btn, or the cast-and-call on the next line fails with a
        // NullPointerException, because findViewById returns null for an id it cannot find.
        setContentView(R.layout.ket_to_learning);
        ((Button) findViewById(R.id.ktl_back_btn)).setOnTouchListener(Utils.getTouchEffectListner());
    }

    /**
     * Opens the cover flow at INDEX 0; each handler below repeats this pattern with the next
     * index, one value per handler from 0 to 16, so adding or removing a handler means renumbering
     * those after it to keep each INDEX unique.
     */
    public void teaching_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 0);

        // TYPE 1 is passed unchanged by every handler here, so only INDEX tells the launches
        // apart.
        i.putExtra("TYPE", 1);
        startActivity(i);
        // Called right after startActivity so the slide replaces the default transition for this
        // launch.
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void discussing_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 1);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void repeating_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 2);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void applying_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 3);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void mind_mapping_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 4);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void note_taking_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 5);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void mnemonics_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 6);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void big_picture_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 7);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void analyzing_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 8);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void contrasting_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 9);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void visualizing_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 10);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void comparing_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 11);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void criticizing_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 12);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void what_if_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 13);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void relating_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 14);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void categorizing_btn(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 15);

        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    /**
     * Comes after all the topic handlers and takes INDEX 16, one past categorizing_btn's 15.
     */
    public void go_to_keyslider(View v) {
        Intent i = new Intent(this, CoverFlowActivity.class);
        i.putExtra("INDEX", 16);
        i.putExtra("TYPE", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
    }

    /**
     * Finishes this screen from the on-screen back button, using the same back1/back2 pair as
     * onBackPressed so both exits animate alike.
     */
    public void key_learning_back_btn(View v) {
        finish();
        overridePendingTransition(R.anim.back1, R.anim.back2);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; the override exists so the back1/back2
        // exit animation is applied afterwards in place of the default one.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.back1, R.anim.back2);
    }

    @Override
    protected void onResume() {
        // Stored before super.onResume so the shared Globals field names the screen that is now in
        // front.
        Globals.currentActivity = this;
        super.onResume();
    }
}
