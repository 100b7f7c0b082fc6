/*
 * Keeps a MainActivity reference for a Facebook access-token tracker whose change callback is
 * empty, so token changes arrive but are ignored.
 */
package com.velberio.pf.activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class AccessTokenChangeTracker extends AccessTokenTracker {
    final MainActivity activity;

    AccessTokenChangeTracker(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken newAccessToken) {
    }
}
