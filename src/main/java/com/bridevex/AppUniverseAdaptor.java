/*
 * Draws each entry of the owning activity's `apps` array as a list cell with its name,
 * description, icon and background colour. The adaptor holds the activity itself rather than a
 * copy of the data. So getCount and getView always see the array the activity last assigned, once
 * notifyDataSetChanged is called.
 */
package com.bridevex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Random;

import org.json.JSONException;

public class AppUniverseAdaptor extends BaseAdapter {

	private AppUniverseActivity context;

	public AppUniverseAdaptor(AppUniverseActivity activity) {
		super();
		context = activity;

	}

	public int getCount() {
		return context.apps.length();
	}

	/**
	 * Rows are looked up by position in `context.apps`, so item and id lookups are not used.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled cell is reused, and a new one is inflated only when none is given.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.app_universe_list_cell, null);
		}

		TextView cell_head_text = (TextView) convertView.findViewById(R.id.cell_head_text);
		TextView cell_detail_text = (TextView) convertView.findViewById(R.id.cell_detail_text);
		ImageView cell_image = (ImageView) convertView.findViewById(R.id.cell_image);
		RelativeLayout cell_rel = (RelativeLayout) convertView.findViewById(R.id.cell_rel);

		// A random colour with alpha 200 of 255 is set on every bind, so a recycled cell never
		// keeps its old background.
		Random rnd = new Random();
		int color = Color.argb(200, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
		cell_rel.setBackgroundColor(color);
		try {
			cell_head_text.setText(context.apps.getJSONObject(position).getString("name"));
			cell_detail_text.setText(context.apps.getJSONObject(position).getString("description"));
			// Picasso shows the launcher icon until the remote icon loads.
			Picasso.with(context).load(context.apps.getJSONObject(position).getString("app_icon_link"))
			.placeholder(R.drawable.ic_launcher).into(cell_image);
			// A non-empty "color" such as "3A7BD5" becomes "#FF3A7BD5" and replaces the random
			// colour with an opaque one. A missing key throws, so the random colour stays.
			if(!(context.apps.getJSONObject(position).getString("color").isEmpty())){
				cell_rel.setBackgroundColor(Color.parseColor("#FF"+context.apps.getJSONObject(position).getString("color")));
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return convertView;
	}
}
