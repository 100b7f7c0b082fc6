package com.velberio.pf.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velberio.pf.R;
import com.velberio.pf.stub.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Starts MainActivity as a device would, with the stand-in server and location granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    MainActivity activity;
    ActivityController<MainActivity> controller;

    @Before
    public void install() {
        // Runs before every test; the port comes from -Dpf.stub.port.
        StubServer.start(Integer.getInteger("pf.stub.port"));
        // Granted as an install would, so no permission prompt blocks start().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    MainActivity start() {
        // Each call builds a new activity and replaces both fields, so what carries over must come
        // from storage.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the work MainActivity posted while starting.
        idle();
        return activity;
    }

    /** Starts and gets a fix in District 1 of Ho Chi Minh City. */
    MainActivity startAtDistrict1() {
        start();
        // The same point the nearby-place checks measure from.
        fix(10.7769, 106.7009);
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background tasks run on their own threads. */
    static void waitFor(BooleanSupplier condition) {
        // Ten seconds in all, checked every 20 ms, with looper runs in between.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Results posted back to the main thread land only while the looper runs.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A precise fix stamped now, as a GPS receiver would report it.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        // Delivered through the shadow LocationManager to the listeners registered with it.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
    }

    /** The marker icon views on the map with this tag, as a user sees them. */
    List<View> markers(String tag) {
        List<View> found = new ArrayList<>();
        // Matched by content description among the map view's direct children only.
        ViewGroup map = activity.googleMap.view;
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (tag.contentEquals(String.valueOf(child.getContentDescription()))) {
                found.add(child);
            }
        }
        return found;
    }

    /** Taps the drawer's row for this menu item. */
    void menu(int id) {
        ViewGroup nav = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < nav.getChildCount(); i++) {
            View row = nav.getChildAt(i);
            // Rows carry their MenuItem in the tag. A menu item with no row fails the test.
            if (row.getTag() instanceof MenuItem && ((MenuItem) row.getTag()).getItemId() == id) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + id);
    }

    /** A finger down and up at this point of the view. */
    static void tapAt(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, so this reads as a tap, not a drag.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Types into an address box, waits out its pause and the geocoder, and taps the first suggestion. */
    static void pickFirstSuggestion(android.widget.AutoCompleteTextView box, String typed) {
        box.setText(typed);
        // Simulated time, so the pause passes without real waiting. The geocoder runs on its own
        // thread, hence the waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        waitFor(() -> box.getAdapter().getCount() > 0);
        box.showDropDown(); // under Robolectric the window reports GONE, so the list does not pop up by itself
        idle();
        // Clicks the first row as a user would, firing the box's item click.
        org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs in with Google through the drawer, the sign-in activity answering with this account. */
    void signInGoogle(String id) {
        menu(R.id.nav_google_signin);
        // Takes the sign-in request that the drawer item started.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("googleId", id).putExtra("email", "an@example.com").putExtra("displayName", "An Nguyen"));
        idle();
    }
}
