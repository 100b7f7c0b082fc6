/*
 * When the user picks an address suggestion, this copies its full address into MainActivity's
 * search box and searchAddress, then places the location marker at its coordinates.
 */
package com.velberio.pf.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velberio.pf.model.SearchAddress;
import com.google.android.gms.maps.model.LatLng;

class AddressSuggestionClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    AddressSuggestionClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchAddress selectedAddress = (SearchAddress) adapterView.getItemAtPosition(position);
        activity.searchInput.setText(selectedAddress.getFullAddress());
        activity.searchAddress = selectedAddress.getFullAddress();
        // lastLatLng is stored before setLocationMarker is called, and the same LatLng object is
        // passed to it.
        activity.lastLatLng = new LatLng(selectedAddress.address.getLatitude(), selectedAddress.address.getLongitude());
        activity.setLocationMarker(activity.lastLatLng, false, true);
    }
}
