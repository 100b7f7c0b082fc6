/*
 * Runs once before a RangeSliderView draws: it unregisters itself, uses the measured height as row
 * height, recomputes layout positions and returns true so drawing proceeds.
 */
package com.velberio.pf.customcomponent;

import android.view.ViewTreeObserver;

class RangeSliderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final RangeSliderView slider;

    RangeSliderPreDrawListener(RangeSliderView slider) {
        this.slider = slider;
    }

    @Override
    public boolean onPreDraw() {
        this.slider.getViewTreeObserver().removeOnPreDrawListener(this);
        this.slider.setRowHeight(this.slider.getHeight());
        this.slider.updateLayoutPositions();
        return true;
    }
}
