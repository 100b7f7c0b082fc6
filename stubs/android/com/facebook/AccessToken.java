// Stand-in for the Facebook SDK's AccessToken: a user id and token string; the current one is persisted.
package com.facebook;

public class AccessToken {
    static AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        FacebookSdk.prefs().edit()
                .putString("user_id", accessToken == null ? null : accessToken.userId)
                .putString("token", accessToken == null ? null : accessToken.token)
                .apply();
        // Trackers are called synchronously and even when the token is unchanged, unlike the SDK,
        // which broadcasts only changes.
        for (AccessTokenTracker tracker : AccessTokenTracker.started)
            tracker.onCurrentAccessTokenChanged(old, accessToken);
    }
}
