/*
 * Feeds an expandable list whose group headers are the strings in groups and whose children are
 * CityArea lists looked up in childMap by the group value. Group rows show the header in bold.
 * Child rows show the area's toString text and get a ChildClickListener, which reads this
 * adapter's activity and dialog fields, so those two stay package-visible. Ids are plain
 * positions.
 */
package com.velberio.pf.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.model.CityArea;

import java.util.List;
import java.util.Map;

public class GroupedListAdapter extends BaseExpandableListAdapter {

	Activity activity;
	private List groups;
	AlertDialog dialog;
	/**
	 * Each group value must map to a List here; a missing key makes getChild and getChildrenCount
	 * fail with a NullPointerException.
	 */
	private Map childMap;

	public GroupedListAdapter(Activity activity,AlertDialog dialog, List groups, Map childMap) {
		this.activity = activity;
		this.groups = groups;
		this.childMap = childMap;
		this.dialog = dialog;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((List) childMap.get(groups.get(groupPosition)))
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Every child must be a CityArea, or this cast throws.
		final CityArea item = (CityArea) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.lblListItem);

		txtListChild.setText(item.toString());

		// A fresh listener is attached on every bind, so a recycled row always points at the item
		// it now shows.
		txtListChild.setOnClickListener(new ChildClickListener(this, item));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) childMap.get(groups.get(groupPosition))).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Groups must be Strings for this cast.
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		TextView txtListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		txtListHeader.setTypeface(null, Typeface.BOLD);
		txtListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from positions, so they are reported as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
