/*
 * Stores each profile the Facebook SDK reports as current into the owning callback's
 * activity.profile, so a login that finished before a profile existed can fill it in later.
 */
package com.velberio.pf.activity;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

class ProfileChangeTracker extends ProfileTracker {
    final FacebookLoginCallback callback;

    ProfileChangeTracker(FacebookLoginCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
        callback.activity.profile = newProfile;
    }
}
