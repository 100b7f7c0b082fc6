/*
 * Builds a fresh custom_marker_info view for a marker and chooses its content by the string that
 * marker.c() returns. For "place" it fills the address, distance, price, phone, rating and a
 * verification icon from the SavedPlace that placesByMarker maps to the marker. For "current" and
 * "new" it sets fixed texts and strips trailing rows. Any other value leaves the layout as
 * inflated.
 */
package com.velberio.pf.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.model.SavedPlace;
import com.velberio.pf.util.MapUtils;
import com.velberio.pf.util.PriceFormat;
import com.google.android.gms.maps.i;
import com.google.android.gms.maps.model.Marker;

import java.util.Map;

public class MarkerInfoWindowAdapter implements i {

	private Activity activity;
	private Map placesByMarker;

	public MarkerInfoWindowAdapter(Activity activity, Map placesByMarker) {
		this.activity = activity;
		this.placesByMarker = placesByMarker;
	}

	@Override
	public View a(Marker marker) {
		// Returns null for every marker.
		return null;
	}

	@Override
	public View b(Marker marker) {
		View view = activity.getLayoutInflater().inflate(
				R.layout.custom_marker_info, null);

		SavedPlace place = (SavedPlace) placesByMarker.get(marker);

		if (marker.c().equals("place")) {
			if (place != null) {
				TextView tv = (TextView) view
						.findViewById(R.id.marker_info_address);
				tv.setText(place.address);

				// The cast drops the fraction, so 12.9 becomes "12 m" after the layout's preset
				// label.
				int distance = (int) place.distance;
				tv = (TextView) view.findViewById(R.id.marker_info_distance);
				String tvInit = tv.getText().toString();
				tv.setText(tvInit + " " + distance + " m");

				// A price of zero shows the in-update message instead of a formatted amount.
				if (place.price == 0) {
					tv = (TextView) view.findViewById(R.id.marker_info_price);
					tv.setText(R.string.marker_info_price_in_update);
				} else {
					tv = (TextView) view.findViewById(R.id.marker_info_price);
					tvInit = tv.getText().toString();
					tv.setText(tvInit + PriceFormat.format(place.price));
				}

				tv = (TextView) view.findViewById(R.id.marker_info_phone);
				tv.setText("Phone: " + place.description);

				tv = (TextView) view.findViewById(R.id.marker_tv_num_rating);
				tv.setText(MapUtils.formatRating(place.rating));

				// Only a verify value equal to 1 gets the verified icon.
				int res = place.verify == 1 ? R.drawable.ic_verified_32
						: R.drawable.ic_unverified_32;
				ImageButton btn = (ImageButton) view
						.findViewById(R.id.marker_info_btnverify);
				btn.setBackgroundResource(res);
			}
		} else if (marker.c().equals("current")) {
			// Children are removed from index 4 down to 1 so that each removal leaves the lower
			// indices in place; only child 0 remains.
			TextView tv = (TextView) view.findViewById(R.id.marker_info_address);
			tv.setText(R.string.you_are_here);
			((LinearLayout) view).removeViewAt(4);
			((LinearLayout) view).removeViewAt(3);
			((LinearLayout) view).removeViewAt(2);
			((LinearLayout) view).removeViewAt(1);
		} else if (marker.c().equals("new")) {
			// Removing children 3 down to 1 keeps child 0 and anything from index 4 on.
			TextView tv = (TextView) view.findViewById(R.id.marker_info_address);
			// Expects placesByMarker to hold a SavedPlace for a new marker.
			tv.setText(place.address);
			tv = (TextView) view.findViewById(R.id.marker_info_detail);
			tv.setText(R.string.click_to_add_new);
			((LinearLayout) view).removeViewAt(3);
			((LinearLayout) view).removeViewAt(2);
			((LinearLayout) view).removeViewAt(1);
		}
		return view;
	}

}
