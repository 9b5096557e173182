/*
 * Lets the user enter a code and sends it, with the app's package name, through
 * server.getShared().check_code, then acts on the JSON reply. applycode checks the field, hides
 * the keyboard and shows the shared progress dialog. The response handler hides the dialog and
 * reads quotes_list.status and quotes_list.type. A status of 1 stores the type as the discount
 * type, and type 1 also unlocks ALL_BOOKS. An unparseable reply goes back through applycode until
 * codeRetries runs out.
 */
package com.bridevex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Code_Activity extends Activity {

	ProgressDialog prgDialog;
	/**
	 * Retry budget for the whole life of the activity; it is not reset between submissions.
	 * Counting down from 3 gives three resubmissions, and the fourth parse failure goes to
	 * Globals.networkerror.
	 */
	int codeRetries = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code);

		prgDialog = new ProgressDialog(this);

		prgDialog.setCancelable(true);

		((Button) findViewById(R.id.code_submit_btn))
				.setOnTouchListener(Utils.getTouchEffectListner());
		((Button) findViewById(R.id.code_back_btn))
				.setOnTouchListener(Utils.getTouchEffectListner());

		((Button) findViewById(R.id.code_submit_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						applycode();

					}
				});

	}

	public void code_back_btn(View v) {
		finish();
		// Runs right after finish so these back animations replace the default exit transition.
		overridePendingTransition(R.anim.back1, R.anim.back2);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already closes the activity; the override adds the same reverse
		// transition that code_back_btn uses.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.back1, R.anim.back2);
	}

	void applycode() {

		String code = ((EditText) findViewById(R.id.input_code)).getText()
				.toString();
		// An empty field stops here with a toast, before the dialog or the request, so there is
		// nothing to hide.
		if (code.isEmpty()) {
			Toast.makeText(this, "Please input code first!!", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// getCurrentFocus is null when no view holds focus, and then there is no window token for
		// hiding the keyboard.
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		prgDialog.setMessage("Applying code...");
		prgDialog.show();

		server.getShared().check_code(this, code, getApplication()
				.getPackageName(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				prgDialog.hide();

				String response = new String(bytes);
				Globals.log(response);

				try {
					JSONObject root = new JSONObject(response);

					if (Integer.parseInt(root.getJSONObject("quotes_list")
							.getString("status")) == 1) {
						// The type is stored for every code with status 1, including types other
						// than 1 to 3, before a message is chosen.
						Settings.SetDiscountType(
								Code_Activity.this,
								Integer.parseInt(root
										.getJSONObject("quotes_list")
										.getString("type")));

						// Only type 1 changes unlock state here; types 2 and 3 only record the
						// discount type through the call above and show their message.
						if (Integer.parseInt(root.getJSONObject("quotes_list")
								.getString("type")) == 1) {
							Settings.SetBookUnlock(Code_Activity.this,
									"ALL_BOOKS", true);
							Utils.showAlertDialog(
									Code_Activity.this,
									"",
									"Code Applied Successfully. All Summaries have been unlocked.");

						}
						if (Integer.parseInt(root.getJSONObject("quotes_list")
								.getString("type")) == 2) {
							Utils.showAlertDialog(
									Code_Activity.this,
									"",
									"Code Applied Successfully. A 30% further discount is now applied to the 'Unlock All' option in the Library page.");

						}
						if (Integer.parseInt(root.getJSONObject("quotes_list")
								.getString("type")) == 3) {
							Utils.showAlertDialog(
									Code_Activity.this,
									"",
									"Code Applied Successfully. A 60% further discount is now applied to the 'Unlock All' option in the Library page.");

						}

					} else {
						Utils.showAlertDialog(Code_Activity.this, "",
								"Sorry that's an invalid code.");
					}

				} catch (JSONException e) {
					// A body that is not the expected JSON resubmits the current field content,
					// which shows the progress dialog again, while retries are left.
					if (codeRetries-- > 0)
						applycode();
					else
						Globals.networkerror(Code_Activity.this);
					return;
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable throwable) {
				prgDialog.hide();
				Globals.networkerror(Code_Activity.this);

			}

		});

	}

	@Override
	protected void onResume() {
		// Set before super.onResume so that Globals.currentActivity names this screen while it is
		// in front.
		Globals.currentActivity = Code_Activity.this;
		super.onResume();

	}

}
