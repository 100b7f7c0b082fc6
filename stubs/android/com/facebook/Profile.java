// Stand-in for the Facebook SDK's Profile: id, name and link of the signed-in user; the current one is
// persisted.
package com.facebook;

import android.net.Uri;

public class Profile {
    static Profile current;
    private final String id;
    private final String name;
    private final Uri linkUri;

    public Profile(String id, String name, Uri linkUri) {
        this.id = id;
        this.name = name;
        this.linkUri = linkUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getLinkUri() {
        return linkUri;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        FacebookSdk.prefs().edit()
                .putString("profile_id", profile == null ? null : profile.id)
                .putString("name", profile == null ? null : profile.name)
                .putString("link", profile == null ? null : profile.linkUri.toString())
                .apply();
        // Trackers run synchronously and even for an unchanged profile, unlike the SDK, which
        // broadcasts only changes.
        for (ProfileTracker tracker : ProfileTracker.started)
            tracker.onCurrentProfileChanged(old, profile);
    }
}
