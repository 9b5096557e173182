/*
 * Shows a list of other apps fetched from the server and opens a tapped app's link in the browser.
 * onCreate binds the list to an adaptor that reads this activity's `apps` array directly, then
 * calls getapps. The response handler rebuilds `apps` and notifies the adaptor. Each tap reports a
 * click for that row's "id" before deciding whether to open its link.
 */
package com.bridevex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUniverseActivity extends Activity {
	AppUniverseAdaptor appUniverseAdaptor;
	/**
	 * Starts empty, so the list shows zero rows until the server response fills it.
	 */
	JSONArray apps=new JSONArray();
	ProgressBar progressBar;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_universe);
		Globals.currentActivity=this;
		progressBar=(ProgressBar)findViewById(R.id.progressBar2);
		progressBar.setVisibility(View.INVISIBLE);
		
		((Button) findViewById(R.id.app_universe_back_btn)).setOnTouchListener(Utils.getTouchEffectListner());
		appUniverseAdaptor = new AppUniverseAdaptor(this);
		ListView app_universe_list_view = (ListView) findViewById(R.id.app_universe_list_view);
		app_universe_list_view.setAdapter(appUniverseAdaptor);
		app_universe_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					try {
						// The click is reported before the link check, so every tap is counted
						// even when no browser opens. If "id" is missing, the JSONException skips
						// the link step too.
						appclick(apps.getJSONObject(position).getInt("id"));
						// Only links containing "http" are opened. This also matches "https".
						if(apps.getJSONObject(position).getString("link").contains("http")) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.getJSONObject(position).getString("link")));
							startActivity(browserIntent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		});
		getapps();

	}

	@Override
	protected void onResume() {

		super.onResume();
	}
	/**
	 * The click count is reported without waiting for a result, and failures are ignored.
	 */
	public void appclick(int appid){
		server.getShared().clickCount(this, String.valueOf(appid), new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Globals.log("count saved");
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
	}

	public void getapps (){
		// The progress bar stays visible until one of the two callbacks hides it.
		progressBar.setVisibility(View.VISIBLE);
		server.getShared().get_apps(this, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				progressBar.setVisibility(View.INVISIBLE);
				String string=new String(responseBody);
				Globals.log(string);
				try {
					JSONObject jsonObject=new JSONObject(string);
					// A fresh array replaces the old one rather than being added to, so calling
					// getapps again does not duplicate rows.
					apps = new JSONArray();
					JSONArray temp = jsonObject.getJSONArray("apps_list");
					for(int j=0;j<temp.length();j++){
						// Leave this app itself out of the list
						if (!getApplication().getPackageName().equals(temp.getJSONObject(j).getString("uid")))
							apps.put(temp.getJSONObject(j));
					}
					// The adaptor reads `apps` on every call, so this refresh is all it needs to
					// show the new array.
					appUniverseAdaptor.notifyDataSetChanged();
				} catch (JSONException e) {
					// A malformed response is reported the same way as a network failure.
					Globals.networkerror(AppUniverseActivity.this);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				progressBar.setVisibility(View.INVISIBLE);
				Globals.networkerror(AppUniverseActivity.this);
			}
		});

	}

	/**
	 * Takes a View so it can act as a click handler, and shares the animated exit with the system
	 * back key.
	 */
	public void app_universe_back_btn(View v){
		onBackPressed();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The custom exit animation is applied right after finish.
		overridePendingTransition(R.anim.back1, R.anim.back2);
	}
}
