/*
 * A form for submitting a post: title, description, link, keywords and a type chosen from the
 * posttypes array resource. submitpressed reads every field and stops with a toast if any of them
 * is empty. Otherwise it sends them, with the stored user id and the package name, through
 * server.getShared().add_post while the progress dialog shows. A reply whose users_list.code is
 * 100 closes the screen. Any other code, or a body that does not parse, leaves the form filled in
 * with a failure toast, and a transport failure goes to Globals.networkerror.
 */
package com.bridevex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Input_Activity extends Activity {

	ProgressDialog prgDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);

		((Button) findViewById(R.id.input_back_btn))
				.setOnTouchListener(Utils.getTouchEffectListner());
		((Button) findViewById(R.id.input_submit_btn))
				.setOnTouchListener(Utils.getTouchEffectListner());

		prgDialog = new ProgressDialog(Input_Activity.this);

		prgDialog.setCancelable(true);

		Spinner spinner = (Spinner) findViewById(R.id.post_type);

		// The spinner entries come from the posttypes string array, shown with the platform's
		// default item and dropdown layouts.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.posttypes,
						android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);

	}

	public void submitpressed(View v) {

		Spinner spinner = (Spinner) findViewById(R.id.post_type);

		String title = ((EditText) findViewById(R.id.post_title)).getText()
				.toString();
		String desc = ((EditText) findViewById(R.id.post_desc)).getText()
				.toString();
		String link = ((EditText) findViewById(R.id.post_link)).getText()
				.toString();

		String keyword = ((EditText) findViewById(R.id.post_keywords))
				.getText().toString();

		// The type is sent as the display text of the chosen entry, not as its position.
		String type = spinner.getSelectedItem().toString();

		// All five values must be non-empty. Text made only of spaces still passes, because
		// isEmpty does not trim.
		if (title.isEmpty() || desc.isEmpty() || link.isEmpty()
				|| keyword.isEmpty() || type.isEmpty()) {
			Toast.makeText(Input_Activity.this, "Please input all fields!!!",
					Toast.LENGTH_SHORT).show();
			return;
		}

		prgDialog.setMessage("Sending input...");
		prgDialog.show();

		// Arguments follow the order add_post expects, with type and keyword before the package
		// name and link. This differs from the order in which the fields are read above.
		server.getShared().add_post(
				Input_Activity.this,
				Settings.GetUserId(this),
				title,
				desc,
				type,
				keyword,
				getApplication().getPackageName(),
				link,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] bytes) {
						// Hidden first so that the dialog closes whatever the reply contains.
						prgDialog.hide();
						String result = new String(bytes);
						Globals.log(result);

						try {
							JSONObject root = new JSONObject(result);

							// The code arrives as a string and is parsed; only 100 counts as
							// accepted.
							if (Integer.parseInt(root.getJSONObject(
									"users_list").getString("code")) == 100) {

								Toast.makeText(Input_Activity.this,
										"Post added for review Successfully!!!",
										Toast.LENGTH_LONG).show();

								// Returns to the previous screen without the back animation that
								// the back handlers play.
								finish();

							} else
								Toast.makeText(Input_Activity.this,
										"Failed to send post!!!!",
										Toast.LENGTH_LONG).show();

						} catch (JSONException e) {
							// A body that is not the expected JSON shows the failure message, and
							// the form stays open.
							Toast.makeText(Input_Activity.this,
									"Failed to send post!!!!",
									Toast.LENGTH_LONG).show();
							return;
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] bytes, Throwable throwable) {
						prgDialog.hide();
						Globals.networkerror(Input_Activity.this);
					}
				});
	}

	public void input_back_btn(View v) {
		finish();
		// Plays the same reverse transition as onBackPressed below.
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
		Globals.currentActivity = Input_Activity.this;
		super.onResume();

	}

}
