/*
 * Turns radius seek bar movement into MainActivity.searchRadius in metres. The label updates on
 * every change, but the area search runs again only when the user releases the bar.
 */
package com.velberio.pf.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import com.velberio.pf.R;

class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    RadiusSeekBarListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each step of the bar is 100 metres
        this.activity.searchRadius = progress * 100;
        ((TextView) this.activity.activity.findViewById(R.id.tv_current_radius)).setText(this.activity.searchRadius + " m");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Searching only on release avoids one search for each intermediate progress value while
        // dragging.
        this.activity.updateSearchArea();
    }
}
