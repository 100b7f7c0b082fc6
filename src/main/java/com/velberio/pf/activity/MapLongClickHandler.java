/*
 * Starts the add-place flow for a long press on the map. Signed-out users only get a sign-in
 * toast. Otherwise a progress dialog is shown and a GeocodeTask runs for the pressed point, with
 * its result sent to a GeocodeResultHandler bound to this handler and the same LatLng; that
 * handler closes the dialog and builds the new-place marker.
 */
package com.velberio.pf.activity;

import android.widget.Toast;

import com.velberio.pf.R;
import com.velberio.pf.util.GeocodeTask;
import com.velberio.pf.util.MapUtils;
import com.google.android.gms.maps.model.LatLng;

class MapLongClickHandler implements com.google.android.gms.maps.l {
    final  MainActivity activity;

    MapLongClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LatLng latLng) {
        if (activity.signedInAccount == null) {
            Toast.makeText(activity.getBaseContext(), R.string.toast_please_sign_in, Toast.LENGTH_LONG).show();
        } else {
            if (activity.routeLine != null)
                activity.routeLine.a();

            MapUtils.showProgressDialog(activity.activity);

            GeocodeResultHandler handler = new GeocodeResultHandler(this, latLng);
            GeocodeTask task = new GeocodeTask(activity.activity, handler);
            task.execute(new LatLng[]{latLng});
        }
    }
}
