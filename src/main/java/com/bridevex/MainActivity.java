/*
 * Runs the home screen: it sets touch effects and click handlers on its buttons, toggles an about
 * panel, offers Facebook, share-sheet and email invitations, and routes navigation handlers to the
 * app's other activities with a slide transition. Each time the screen starts, it tries to
 * register the device with the server under its Android ID, storing that ID in Settings once a
 * response parses, so later starts skip the call. As on the other screens, onResume records itself
 * in Globals.currentActivity.
 */
package com.bridevex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * About panel, shown by what_why_btn and hidden by what_why_hide_btn; until either is pressed
     * it keeps whatever visibility the layout gives it.
     */
    RelativeLayout what_why_dialog;
    /**
     * Budget of re-registration attempts after unparseable responses; the post-decrement check
     * allows three retries (3, 2 and 1 pass, 0 stops). It is never reset, so the budget covers
     * every onStart of this activity instance.
     */
    int registerRetries = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Kept in a field because both click listeners below change its visibility after onCreate
        // returns.
        what_why_dialog = (RelativeLayout) findViewById(R.id.what_why_dialog);

        Button what_why_btn = (Button) findViewById(R.id.what_why_btn);
        what_why_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // VISIBLE and GONE toggle the panel; GONE also removes it from layout, so it takes
                // no space while hidden.
                what_why_dialog.setVisibility(View.VISIBLE);
            }
        });

        Button what_why_hide_btn = (Button) findViewById(R.id.what_why_hide_btn);
        what_why_hide_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                what_why_dialog.setVisibility(View.GONE);
            }
        });
        what_why_btn.setOnTouchListener(Utils.getTouchEffectListner());
        what_why_hide_btn.setOnTouchListener(Utils.getTouchEffectListner());

        ((Button) findViewById(R.id.key_lock_btn)).setOnTouchListener(Utils.getTouchEffectListner());
        ((Button) findViewById(R.id.head_plant_btn)).setOnTouchListener(Utils.getTouchEffectListner());
        ((Button) findViewById(R.id.growth_btn)).setOnTouchListener(Utils.getTouchEffectListner());
        ((Button) findViewById(R.id.quiz_btn)).setOnTouchListener(Utils.getTouchEffectListner());
        ((Button) findViewById(R.id.lib_home_btn)).setOnTouchListener(Utils.getTouchEffectListner());
        ((Button) findViewById(R.id.lib_btn)).setOnTouchListener(Utils.getTouchEffectListner());
        ((Button) findViewById(R.id.stage_btn)).setOnTouchListener(Utils.getTouchEffectListner());
        ((Button) findViewById(R.id.app_universe_btn)).setOnTouchListener(Utils.getTouchEffectListner());
        ((Button) findViewById(R.id.fb_btn)).setOnTouchListener(Utils.getTouchEffectListner());
        ((Button) findViewById(R.id.email_btn)).setOnTouchListener(Utils.getTouchEffectListner());
        ((Button) findViewById(R.id.share_btn)).setOnTouchListener(Utils.getTouchEffectListner());
        ((Button) findViewById(R.id.fb_btn)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Delegates to fb_pressed, which hands the share page URL to whatever app handles
                // it.
                fb_pressed();
            }
        });
        ((Button) findViewById(R.id.email_btn)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                mail_pressed();
            }
        });
        ((Button) findViewById(R.id.share_btn)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                sh_pressed();
            }
        });
        ((TextView) findViewById(R.id.what_why_text)).setText(getString(R.string.about));
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so a registration that did not complete is
        // attempted again when the user returns to this screen.
        registerUser();
    }

    public void registerUser() {
        // A stored user id means the device is already registered, so nothing is sent; the id is
        // only written after a response parses.
        if (Settings.GetUserId(this) == null) {
            // ANDROID_ID identifies the device to the server and becomes the stored user id on
            // success, so both sides hold the same value.
            final String android_id = Secure.getString(getContentResolver(), Secure.ANDROID_ID);

            // The request is asynchronous; the handler's callbacks run later, after registerUser
            // has returned.
            server.getShared().register_user(this, android_id, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Decoded with the platform default charset, which on Android is UTF-8.
                    String response = new String(responseBody);
                    Globals.log(response);
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // Reaching the next line needs users_list.code to exist; a missing object
                        // or key throws JSONException and goes to the retry branch instead of
                        // storing the id.
                        if (Integer.parseInt(jObj.getJSONObject("users_list").getString("code")) == 100) {
                        }
                        // Saving the id makes later onStart calls skip registration entirely.
                        Settings.SetUserId(MainActivity.this, android_id);
                    } catch (JSONException e) {
                        // Retry registration when the response can't be parsed, while retries are
                        // left
                        if (registerRetries-- > 0)
                            registerUser();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }
    }

    /**
     * Uri.encode is needed because the app link is itself a URL carried inside the u query
     * parameter of the sharer page.
     */
    public void fb_pressed() {
        // The same app link, shared through Facebook's web share page.
        Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode("http://share.example/brainlib")));
        startActivity(fbIntent);
    }

    /**
     * Plain-text share through the system chooser, so the user can pick any app that accepts
     * ACTION_SEND text; the app link sits at the end of EXTRA_TEXT.
     */
    public void sh_pressed() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Try the Better Brain Library App !");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out “The Better Brain Library”. It has a set of summaries of the most popular and successful books on understanding our brain, improving our thinking, powering our memory, and developing an important set of cognitive and learning skills. It is a great investment for learning about, and improving thinking skills!  http://share.example/brainlib");
        // createChooser shows the picker every time rather than reusing a remembered default app.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Email variant: the body is HTML turned into a Spanned by Html.fromHtml, so the link can
     * appear as a clickable anchor in apps that render it.
     */
    public void mail_pressed() {
        Intent Email = new Intent(Intent.ACTION_SEND);
        Email.putExtra(Intent.EXTRA_SUBJECT, "Try the Better Brain Library App !");
        Email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("Check out “The Better Brain Library”. It has a set of summaries of the most popular and successful books on understanding our brain, improving our thinking, powering our memory, and developing an important set of cognitive and learning skills. It is a great investment for learning about, and improving thinking skills!<br/><br/><a href=\"http://share.example/brainlib\">http://share.example/brainlib</a>"));
        // text/html matches the Spanned body; it is not a mail-only type, so the chooser may also
        // list apps that are not email clients.
        Email.setType("text/html");
        startActivity(Intent.createChooser(Email, "Send mail"));
    }

    /**
     * The navigation handlers below share one pattern: start the target activity with no extras,
     * then swap in the slide animation.
     */
    public void go_to_code(View v) {
        Intent go_code = new Intent(this, Code_Activity.class);
        startActivity(go_code);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
    }

    public void go_to_input(View v) {
        Intent go_input = new Intent(this, Input_Activity.class);
        startActivity(go_input);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
    }

    public void go_to_book_list(View v) {
        Intent go_book_list = new Intent(this, Book_List_Activity.class);
        startActivity(go_book_list);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
    }

    public void go_to_key_to_learning(View v) {
        Intent go_key_learning = new Intent(this, KeyToLearningActivity.class);
        startActivity(go_key_learning);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
    }

    public void go_to_think_grow_idea(View v) {
        Intent go_think_grow = new Intent(this, ThinkGrowIdeasActivity.class);
        startActivity(go_think_grow);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
    }

    public void go_to_growth_development(View v) {
        Intent go_growth = new Intent(this, GrowthDevelopmentActivity.class);
        startActivity(go_growth);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
    }

    public void go_to_stage(View v) {
        Intent i = new Intent(this, StageActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    public void go_to_app_universe(View v) {
        Intent i = new Intent(this, AppUniverseActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
    }

    public void go_to_quiz(View v) {

        Intent i = new Intent(this, QuizActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);

    }

    @Override
    protected void onResume() {
        // Set before super.onResume, as on the other screens, so the shared Globals field names
        // the screen that is now in front.
        Globals.currentActivity = this;
        super.onResume();
    }

}
