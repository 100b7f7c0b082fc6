/*
 * Copies the current Facebook profile into MainActivity.profile whenever the tracker reports a
 * change.
 */
package com.velberio.pf.activity;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

class ActivityProfileTracker extends ProfileTracker {
    final MainActivity activity;

    ActivityProfileTracker(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
        // The new profile is stored as given, so a null profile clears the field.
        this.activity.profile = newProfile;
    }
}
