/*
 * Binds each entry of the activity's book_data to a list row: name, description, an icon that
 * Picasso loads from the server, and a button. The button reads Read when the book or ALL_BOOKS is
 * unlocked and Unlock $price otherwise. Every button tap goes back to the activity's bookunlock
 * with the row position, and that method decides whether to buy or open.
 */
package com.bridevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class Book_List_Adaptor extends BaseAdapter {
	private Book_List_Activity context;

	public Book_List_Adaptor(Book_List_Activity c) {
		context = c;
	}

	@Override
	public int getCount() {
		// Counts straight from book_data, so the activity's notifyDataSetChanged after a rebuild
		// changes the number of rows.
		return context.book_data.length();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Only new rows are inflated and given the touch effect; recycled rows keep theirs.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.book_list_cell, null);

			Button unlock_btn = (Button) convertView
					.findViewById(R.id.cell_book_unlock);
			unlock_btn.setOnTouchListener(Utils.getTouchEffectListner());
		}

		TextView book_name = (TextView) convertView
				.findViewById(R.id.cell_book_name);
		TextView book_price = (TextView) convertView
				.findViewById(R.id.cell_book_price);
		ImageView book_img = (ImageView) convertView
				.findViewById(R.id.cell_book_img);
		Button unlock_btn = (Button) convertView
				.findViewById(R.id.cell_book_unlock);
		TextView book_desc = (TextView) convertView
				.findViewById(R.id.cell_book_dec);
		// The listener is replaced on every bind, so a recycled row reports its current position.
		unlock_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					context.bookunlock(position);
			}

		});
		// Cleared first, so a book that lacks a field shows no text left from a recycled row.
		book_name.setText("");
		book_desc.setText("");
		unlock_btn.setText("");
		try {

			JSONObject book = context.book_data.getJSONObject(position);
			book_name.setText(book.getString("NAME"));
			// Turns literal backslash-n pairs in the description into real line breaks.
			book_desc.setText(book.getString("DESCRIPTION").replace("\\n", "\n"));
			JSONObject prices = book.getJSONObject("PRICE");

			if (Settings.GetBookUnlock(context, book.getString("CODE"))
					|| Settings.GetBookUnlock(context, "ALL_BOOKS")) {
				unlock_btn.setText("Read");
			} else {

				unlock_btn.setText("Unlock $" + prices.getString("PRICE"));
			}

			// The icon URL is built from server.baseurl, with the app's package name and the
			// book's ICON as query values.
			Picasso.with(context).load(server.baseurl+"geticon.php?appid="+context.getApplication().getPackageName()+"&pname="+book.getString("ICON")).into(book_img);

			if (Settings.GetBookUnlock(context, book.getString("CODE"))
					|| Settings.GetBookUnlock(context, "ALL_BOOKS")) {
				unlock_btn.setText("Read");
			} else {
				unlock_btn.setText("Unlock $" + prices.getString("PRICE"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
