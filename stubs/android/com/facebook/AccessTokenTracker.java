// Stand-in for the Facebook SDK's AccessTokenTracker: started trackers hear of every token change.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
    static final List<AccessTokenTracker> started = new ArrayList<>();

    /**
     * The SDK's tracker starts in its constructor; this one only starts after startTracking.
     */
    public void startTracking() {
        if (!started.contains(this)) started.add(this);
    }

    public void stopTracking() {
        started.remove(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
