package com.velberio.pf.activity;

import com.velberio.pf.callback.ActivityCallback;

/**
 * Holds the main activity for use by the callback.
 */
class ActivityBinder implements ActivityCallback {
    final MainActivity activity;

    ActivityBinder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
