/*
 * Runs the map screen's nearby search from the District 1 fix and counts marker views by their
 * tag. Each test drives one control, such as the radius bar, the type slider, the scan switch or
 * the activity lifecycle, and then checks how many "place" markers are drawn again. At a 1000 m
 * radius two parkings show. A wider radius that reaches parking 3 shows three, and switching to
 * rescue shows one. The lifecycle test also reads the GPS request interval that the shadow
 * LocationManager recorded.
 */
package com.velberio.pf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.location.LocationManager;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.customcomponent.RangeSliderView;

import org.junit.Test;

/** Jobs 3 to 6 and 23: the places around the search centre and what redraws them. */
public class NearbySearchTest extends AppTestBase {

    @Test
    public void aFixPutsTheCarAndThePlacesWithinTheRadiusAndFramesThem() {
        startAtDistrict1();
        assertEquals(1, markers("current").size());
        assertTrue(((Switch) activity.findViewById(R.id.switch_scan)).isChecked());
        // Parking 1 and 2 lie within 1000 m, parking 3 just beyond.
        assertEquals(2, markers("place").size());
        // A zoom above 14 and a target within 0.01 of 10.7769 show that the camera framed the car
        // and the places near it.
        assertTrue(activity.googleMap.cameraZoom() > 14);
        assertEquals(10.7769, activity.googleMap.cameraTarget().a, 0.01);
    }

    @Test
    public void theRadiusBarSetsHundredMetreStepsAndRedrawsWhenTheDragEnds() {
        startAtDistrict1();
        SeekBar bar = activity.findViewById(R.id.seekbar_radius);
        // A tap at 60% of the width should give a progress above 20, so the radius goes past 2000
        // m and takes in parking 3, which lies about 1030 m from the car.
        tapAt(bar, bar.getWidth() * 0.6f, bar.getHeight() / 2f);
        assertTrue(bar.getProgress() > 20);
        // The label is the progress times 100 followed by " m"; a progress of 24, for example,
        // reads "2400 m".
        assertEquals(bar.getProgress() * 100 + " m", ((TextView) activity.findViewById(R.id.tv_current_radius)).getText().toString());
        assertEquals(3, markers("place").size());
    }

    @Test
    public void theTypeSliderSwitchesToRescue() {
        startAtDistrict1();
        RangeSliderView slider = activity.findViewById(R.id.slide_type);
        // Tapping one pixel in from the right edge picks the last slot, which is rescue.
        tapAt(slider, slider.getWidth() - 1, slider.getHeight() / 2f);
        // In rescue mode the bar runs to 200 steps, so the radius can reach 20000 m.
        assertEquals(200, ((SeekBar) activity.findViewById(R.id.seekbar_radius)).getMax());
        assertEquals(activity.getColor(R.color.colorPrimary), ((TextView) activity.findViewById(R.id.tv_rescue_type)).getCurrentTextColor());
        // Rescue 1 lies within 1000 m, rescue 2 beyond.
        assertEquals(1, markers("place").size());
        assertEquals(R.drawable.ic_repair_button_48, slider.buttonIconRes);
    }

    @Test
    public void theScanSwitchClearsAndRedraws() {
        startAtDistrict1();
        Switch scan = activity.findViewById(R.id.switch_scan);
        scan.performClick();
        assertEquals(0, markers("place").size());
        scan.performClick();
        assertEquals(2, markers("place").size());
    }

    @Test
    public void pauseClearsTheMapAndSlowsLocationResumeRedrawsAndDestroyEndsUpdates() {
        startAtDistrict1();
        controller.pause();
        assertEquals(0, markers("place").size());
        // While paused, GPS fixes are asked for only every 3600000 ms, one hour; resuming brings
        // this back to 10000 ms.
        assertEquals(3600000, gpsRequestInterval());
        controller.resume();
        // The redraw after resume is counted only after idle().
        idle();
        assertEquals(2, markers("place").size());
        assertEquals(10000, gpsRequestInterval());
        controller.pause().stop().destroy();
        // After destroy the shadow manager holds no location update listeners.
        assertTrue(shadowOf(activity.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    /**
     * Reads the interval of the first recorded GPS request; get(0) fails if no GPS request was
     * ever made.
     */
    private long gpsRequestInterval() {
        return shadowOf(activity.getSystemService(LocationManager.class))
                .getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis();
    }
}
