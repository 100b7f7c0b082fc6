/*
 * Shows an expandable list of areas under two fixed group labels, with each group's areas read
 * from ParkingDao. show builds the alert and calls loadAreas to fill groupNames and childMap. It
 * then passes both collections, together with the created dialog, to GroupedListAdapter, which
 * renders groups and children. Only a cancel button is added.
 */
package com.velberio.pf.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.adapter.GroupedListAdapter;
import com.velberio.pf.common.AppInfo;
import com.velberio.pf.data.ParkingDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaSelectDialog{
	Activity activity;
	AlertDialog dialog;
	View view;
	ExpandableListView areaList;
	GroupedListAdapter adapter;
	ParkingDao areaStore;
	/**
	 * Keyed by the group label strings, so each child list is found through its group's label.
	 */
	Map childMap;
	List groupNames;

	public AreaSelectDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Rebuilds both collections on every call, while the DAO is created once and reused.
	 * getAreasByCity(1) goes under the first label and getAreasByCity(2) under the second, so the
	 * label order and these arguments must change together.
	 */
	private void loadAreas(){
		groupNames = new ArrayList();
		childMap = new HashMap();
		groupNames.add("TP. HCM");
		groupNames.add("Hà Nội");
		if(this.areaStore == null){
			this.areaStore = new ParkingDao(this.activity, "Area", null);
		}
		List hcmArea = this.areaStore.getAreasByCity(1);
		List hnArea = this.areaStore.getAreasByCity(2);
		childMap.put(groupNames.get(0), hcmArea);
		childMap.put(groupNames.get(1), hnArea);
	}

	public void show(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		view = activity.getLayoutInflater().inflate(R.layout.dialog_select_area, null);
		// The minimum size is 80% of the screen, computed as 8*width/10; for example, a width of
		// 1080 gives 864. Multiplying before dividing keeps the integer rounding loss under one
		// pixel.
		view.setMinimumWidth(8*AppInfo.getScreenWidth(activity)/10);
		view.setMinimumHeight(8*AppInfo.getScreenHeight(activity)/10);
		
		TextView tvTitle = new TextView(activity);
		tvTitle.setText(R.string.title_select_area);
		tvTitle.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
		tvTitle.setPadding(10, 10, 10, 10);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextColor(activity.getResources().getColor(R.color.colorBackground));
		tvTitle.setTextSize(20);
		builder.setCustomTitle(tvTitle);
		builder.setView(view);
		builder.setNegativeButton(R.string.dlg_button_cancel, new AreaCancelListener(this));

		areaList = (ExpandableListView) view.findViewById(R.id.expand_area);
		loadAreas();
		// The dialog is created before the adapter because GroupedListAdapter takes it as a
		// constructor argument.
		dialog = builder.create();
		adapter = new GroupedListAdapter(activity, dialog, groupNames, childMap);
		areaList.setAdapter(adapter);
		dialog.show();
	}
}
