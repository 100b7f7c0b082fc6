// Stand-in for the Facebook SDK entry point: reloads the signed-in token and profile that the stand-in
// keeps in the SharedPreferences "facebook_stand_in".
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public final class FacebookSdk {
    private static Context context;

    public static void sdkInitialize(Context applicationContext) {
        context = applicationContext.getApplicationContext();
        SharedPreferences prefs = prefs();
        String userId = prefs.getString("user_id", null);
        AccessToken.current = userId == null ? null : new AccessToken(prefs.getString("token", null), userId);
        String profileId = prefs.getString("profile_id", null);
        Profile.current = profileId == null ? null
                : new Profile(profileId, prefs.getString("name", null), Uri.parse(prefs.getString("link", "")));
    }

    static SharedPreferences prefs() {
        return context.getSharedPreferences("facebook_stand_in", Context.MODE_PRIVATE);
    }
}
