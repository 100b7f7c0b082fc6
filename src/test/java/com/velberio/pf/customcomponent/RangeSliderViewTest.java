/*
 * Checks that RangeSliderView reports the slot nearest to where the finger lifts, and reports
 * nothing when that slot equals the last one. A slider 300 pixels wide with three slots gets four
 * down-up gestures, and the listener's calls are collected into a list.
 */
package com.velberio.pf.customcomponent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The type slider's slot choice: the slot nearest to where the finger lifts, reported once. */
@RunWith(RobolectricTestRunner.class)
public class RangeSliderViewTest {

    /**
     * Sends one 50 ms down-up gesture at y = 10; only upX should decide the slot.
     */
    private static void lift(RangeSliderView slider, float downX, float upX) {
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, upX, 10, 0));
    }

    @Test
    public void theNearestSlotToTheLiftIsReportedOnlyWhenItChanges() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RangeSliderView slider = new RangeSliderView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(slider, new ViewGroup.LayoutParams(300, 60));
        slider.setRangeCount(3);
        // Idling the main looper lets the slider lay out at 300 px before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> reported = new ArrayList<>();
        slider.setOnSlideListener(reported::add);

        // Lifts at 299, 140, 160 and 0 give slots 2, 1, 1 and 0. The repeated slot 1 is not
        // reported, so the list is 2, 1, 0.
        lift(slider, 10, 299);
        lift(slider, 299, 140);
        lift(slider, 150, 160);
        lift(slider, 150, 0);
        assertEquals(List.of(2, 1, 0), reported);
    }
}
