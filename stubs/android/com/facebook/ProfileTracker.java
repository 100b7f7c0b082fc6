// Stand-in for the Facebook SDK's ProfileTracker: started trackers hear of every profile change.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    static final List<ProfileTracker> started = new ArrayList<>();

    /**
     * The SDK's tracker starts in its constructor; this one only starts after startTracking.
     */
    public void startTracking() {
        if (!started.contains(this)) started.add(this);
    }

    public void stopTracking() {
        started.remove(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
