/*
 * Clears the map when the toggle is switched off and refreshes the search area when it is switched
 * on.
 */
package com.velberio.pf.activity;

import android.widget.CompoundButton;

class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    ToggleCheckedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The button's isChecked() already holds the new state when this callback runs, so it
        // agrees with the isChecked argument.
        if (!compoundButton.isChecked()) {
            this.activity.resetMap();
        } else {
            this.activity.updateSearchArea();
        }
    }
}
