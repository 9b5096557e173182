/*
 * Lists posts fetched from a server for a category chosen in a spinner, and shows a random quote
 * at the bottom. Picking a spinner entry passes its label to loadcategory, whose async reply
 * replaces posts and refreshes stage_adaptor. Tapping a row opens that post's link in a browser
 * when the link contains "http". loadrandomquote runs once from onCreate and fills the summary
 * text and the bottom button. The contribute button opens Input_Activity.
 */
package com.bridevex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StageActivity extends Activity implements AdapterView.OnItemSelectedListener {
	
	Stage_Adaptor stage_adaptor;
	/**
	 * Starts empty and is replaced on each successful load; row clicks index it by list position.
	 */
	JSONArray posts;
	ProgressBar progressBar;
	List<String> categories;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stage);
		
		posts = new JSONArray ();
		
		Globals.currentActivity = this;
		
		((Button)findViewById(R.id.stage_back_btn)).setOnTouchListener(Utils.getTouchEffectListner());
		((Button)findViewById(R.id.contribute_btn)).setOnTouchListener(Utils.getTouchEffectListner());
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE);
		
		Spinner spinner = (Spinner) findViewById(R.id.category_list_spinner);
		spinner.setOnItemSelectedListener(this);
		
		// Spinner Drop down elements
        categories = new ArrayList<String>();
        // These labels are sent to the server unchanged as the category name.
        categories.add("All");
        categories.add("General");
        categories.add("Thought and Behavior");
        categories.add("Health");
        categories.add("Parenting");
        categories.add("Personal Development");
        categories.add("Professional Topics");
        
     // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, categories);
     // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

     // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        
		stage_adaptor = new Stage_Adaptor(this);
		ListView stage_list_view=(ListView)findViewById(R.id.stage_list_view);
		stage_list_view.setAdapter(stage_adaptor);
		
		stage_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				
				try {
					
					// Only links containing "http" are opened. A missing index or link key throws
					// JSONException, which is printed, and the tap does nothing.
					if(posts.getJSONObject(position)
							.getString("link").contains("http"))
					{
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(posts.getJSONObject(position).getString("link")));
								startActivity(browserIntent);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		});
		
		// Left blank until the quote reply arrives.
		TextView summeryText = (TextView)findViewById(R.id.summery_text);
        summeryText.setText("");
        Button bottomButton = (Button)findViewById(R.id.bottom_button);
        bottomButton.setText("");
        
        loadrandomquote();
	}
	
	public void loadrandomquote()
	{
		server.getShared().randomquote(this, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				// A reply without random_quote, quote or person throws and is ignored, leaving the
				// fields blank or only partly filled.
				if(responseBody != null){
					String response = new String(responseBody);
					Globals.log(response);
					JSONObject root;

					try {
						root = new JSONObject(response);
						TextView summeryText = (TextView)findViewById(R.id.summery_text);
				        summeryText.setText(root.getJSONObject("random_quote").getString("quote"));
				        Button bottomButton = (Button)findViewById(R.id.bottom_button);
				        bottomButton.setText(root.getJSONObject("random_quote").getString("person"));
						
					} catch (JSONException e1) {
					}					
				}
				
			}

			// On failure, the quote fields stay blank.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}
	
	public void loadcategory(String cat)
	{
		// Shown during the request; both callbacks hide it again.
		progressBar.setVisibility(View.VISIBLE);
		
		server.getShared().get_posts(this, cat, 0, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				
				progressBar.setVisibility(View.INVISIBLE);
				if(responseBody == null)
					return;

				String response = new String(responseBody);
				Globals.log(response);

				JSONObject root;

				try {
					root = new JSONObject(response);
					JSONArray rposts = root.getJSONArray("posts_list");
					// Only element 1 of posts_list is used; it is parsed again from its string
					// form into a new posts array.
					posts = new JSONArray (rposts.getJSONArray(1).toString());
					// The list refreshes only after posts has been replaced.
					stage_adaptor.notifyDataSetChanged();

				} catch (JSONException e1) {
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				
				// On failure, posts keeps its previous contents.
				progressBar.setVisibility(View.INVISIBLE);
				Globals.networkerror(StageActivity.this);
			}
		});
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// On selecting a spinner item
        // position indexes categories directly, the same list the spinner adapter was built from.
        loadcategory(categories.get(position));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	public void stage_back_btn (View v)
	{
		// Leaves without going through onBackPressed, using the same back transition.
		finish();
		overridePendingTransition(R.anim.back1, R.anim.back2);
	}
	
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		// Uses the same back transition as stage_back_btn.
		overridePendingTransition(R.anim.back1, R.anim.back2);
	}

	public void go_to_contribute (View v)
	{
		// Opens the contribute screen on top of this one, which stays underneath.
		Intent i= new Intent(StageActivity.this,Input_Activity.class);
		startActivity(i);
	  	overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
}
