/*
 * When a search result for a new place is picked, this puts its address into the new-place input
 * and replaces newPlaceMarker with a fresh marker at that location. The marker is given the string
 * "new" through a(...), the same string InfoWindowClickListener compares against c(). A SavedPlace
 * holding only the address is mapped to the marker in markerPlaces, so info-window taps can find
 * it.
 */
package com.velberio.pf.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velberio.pf.R;
import com.velberio.pf.model.SavedPlace;
import com.velberio.pf.model.SearchAddress;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    SearchResultClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchAddress selectedAddress = (SearchAddress) adapterView.getItemAtPosition(position);
        activity.newParkAddressInput.setText(selectedAddress.getFullAddress());
        if (activity.newPlaceMarker != null) {
            activity.newPlaceMarker.a();
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_newparking_24));
        LatLng latLng = new LatLng(selectedAddress.address.getLatitude(), selectedAddress.address.getLongitude());
        activity.newPlaceMarker = activity.googleMap.a(markerOptions.position(latLng));
        activity.newPlaceMarker.a("new");
        activity.newPlaceMarker.a(true);
        // newAddress is kept so InfoWindowClickListener can prefill the add-place dialog's address
        // field.
        activity.newAddress = selectedAddress.getFullAddress();
        // Only address is set; every other SavedPlace field keeps its Java default of null or
        // zero.
        SavedPlace place = new SavedPlace();
        place.address = activity.newAddress;
        activity.markerPlaces.put(activity.newPlaceMarker, place);
        activity.googleMap.a(CameraUpdateFactory.newLatLng(latLng));
        activity.googleMap.b(CameraUpdateFactory.a(15.0f));
        activity.newPlaceMarker.d();
    }
}
