package com.velberio.pf.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.Locale;

/**
 * Helpers of the map screen: panels, the progress dialog, the network check and camera framing.
 */
public final class MapUtils {
    /**
     * Static, so it holds the last attached activity until another one replaces it.
     */
    private static Activity activity;
    /**
     * At most one dialog exists at a time: showing a new one first closes the old.
     */
    private static ProgressDialog progressDialog;
    /** Space kept around framed markers, in pixels; set from the screen density. */
    private static int framePadding = 100;

    /** The activity whose map the camera framing is sized for. */
    public static void attachActivity(Activity owner) {
        activity = owner;
    }

    /** A fresh start has nothing loading: a dialog left by an earlier screen is closed. */
    public static void initialize(Context context) {
        dismissProgressDialog();
    }

    /** Sizes the framing padding to the attached activity's screen, 48 dp. */
    public static void prepareMap() {
        // A density of 2.0 gives 96 px. attachActivity must run first, or activity is null here.
        framePadding = (int) (48 * activity.getResources().getDisplayMetrics().density);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        // The user cannot back out of the wait; only dismissProgressDialog ends it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that a second dismiss does nothing.
            progressDialog = null;
        }
    }

    /**
     * Called before and after a route is drawn. The old route was removed when the route was asked
     * for and the new one belongs to the activity, so what is left is to end the wait.
     */
    public static void clearRoutes() {
        dismissProgressDialog();
    }

    /**
     * A camera update that frames every marker in the list; null entries are skipped, and null is
     * returned when no marker is left to frame.
     */
    public static CameraUpdate buildCameraUpdate(List<?> markers) {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        boolean any = false;
        for (Object marker : markers) {
            if (marker != null) {
                // Every non-null entry must be a Marker, or the cast throws.
                bounds.include(((Marker) marker).b());
                any = true;
            }
        }
        // An empty bounds builder throws on build, hence the any flag. The update can only be
        // applied once the map has its size.
        return any ? CameraUpdateFactory.newLatLngBounds(bounds.build(), framePadding) : null;
    }

    /** One decimal: 4.25 gives "4.3". */
    public static String formatRating(double rating) {
        // Locale.US keeps the decimal point a dot whatever the device's locale.
        return String.format(Locale.US, "%.1f", rating);
    }
}
