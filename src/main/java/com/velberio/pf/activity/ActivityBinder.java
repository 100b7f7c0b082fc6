/*
 * An InitCallback that only stores its MainActivity and adds no behaviour.
 */
package com.velberio.pf.activity;

import com.velberio.pf.database.InitCallback;

class ActivityBinder implements InitCallback {
    final MainActivity activity;

    ActivityBinder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
