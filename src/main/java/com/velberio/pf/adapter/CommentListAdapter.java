/*
 * Binds each PlaceInfo in the list to a custom_comment_item row: its name goes in the comment
 * text, its latitude in the rating text, and its phone joined to its date in the user line.
 */
package com.velberio.pf.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.model.PlaceInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CommentListAdapter extends ArrayAdapter {

	Activity activity;
	ArrayList items;
	LayoutInflater inflater;

	public CommentListAdapter(Activity activity, int garageCommentItem,
			ArrayList items) {
		super(activity, garageCommentItem, items);
		this.activity = activity;
		this.items = items;
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is inflated only when no recycled view is passed in; a reused row is simply
		// overwritten field by field.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.custom_comment_item,
					parent, false);

		PlaceInfo comment = (PlaceInfo) items.get(position);

		TextView tv = (TextView) convertView
				.findViewById(R.id.cmt_item_comment);
		tv.setText(comment.name);

		TextView rating_tv = (TextView) convertView
				.findViewById(R.id.cmt_item_rating);
		rating_tv.setText("" + comment.latitude);

		// The pattern gives a two-digit day and month and a four-digit year, separated by slashes.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

		String info = comment.phone + " - " + df.format(comment.date);

		TextView cmt_user_tv = (TextView) convertView
				.findViewById(R.id.cmt_item_user);
		cmt_user_tv.setText(info);

		return convertView;
	}

}
