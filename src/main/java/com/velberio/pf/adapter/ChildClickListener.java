/*
 * Reacts to a tap on a city-area row. When the list adapter's activity is a MainActivity, it sets
 * the location marker at the area's latitude and longitude and then dismisses the adapter's
 * dialog.
 */
package com.velberio.pf.adapter;

import android.view.View;

import com.velberio.pf.activity.MainActivity;
import com.velberio.pf.model.CityArea;
import com.google.android.gms.maps.model.LatLng;

class ChildClickListener implements View.OnClickListener {

	final GroupedListAdapter adapter;
	final CityArea item;

	/**
	 * Instantiates a new child click listener.
	 * 
	 * @param adapter
	 *            the adapter
	 * @param item
	 *            the item
	 */
	ChildClickListener(GroupedListAdapter adapter, CityArea item) {
		this.adapter = adapter;
		this.item = item;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Under any other activity the tap does nothing and the dialog stays open.
		if (adapter.activity instanceof MainActivity) {
			LatLng ll = new LatLng(item.latitude, item.longitude);
			((MainActivity) adapter.activity).setLocationMarker(ll, false,
					false);
			adapter.dialog.dismiss();
		}

	}

}
