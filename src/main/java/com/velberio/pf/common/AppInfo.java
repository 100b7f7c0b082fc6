package com.velberio.pf.common;

import android.app.Activity;

/**
 * Screen size in pixels, used to size the dialogs.
 */
public class AppInfo {

    /**
     * Raw pixels, not dp; divide by the display density for dp values.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
