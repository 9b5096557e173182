/*
 * Feeds the posts JSON array of a StageActivity into a list, one row per array element, showing
 * its title and description in a stage_list_cell row. The count is read live from that array, so
 * the activity must replace or extend posts before the list is refreshed.
 */
package com.bridevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONException;

public class Stage_Adaptor extends BaseAdapter{

	private StageActivity context;
	
	public Stage_Adaptor(StageActivity stageactivity) {
		context=stageactivity;
	}
	
	@Override
	public int getCount() {
		return context.posts.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.stage_list_cell, null);
		}
		TextView cell_head_txt=(TextView)convertView.findViewById(R.id.cell_head_text);
		TextView cell_detail_txt=(TextView)convertView.findViewById(R.id.cell_detail_text);
		// Cleared first so a recycled row never keeps the previous item's text when a title or
		// description is missing and getString throws.
		cell_head_txt.setText("");
		cell_detail_txt.setText("");
		
		try {
			cell_head_txt.setText(context.posts.getJSONObject(position).getString("title"));
			cell_detail_txt.setText(context.posts.getJSONObject(position).getString("description"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		return convertView;
	}

}
