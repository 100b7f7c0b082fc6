// Stand-in for the Facebook SDK's CallbackManager: turns the result of the stand-in login request
// (request code 64206; extras fb_id, fb_token, fb_name, fb_link) into the current token and profile.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.login.LoginResult;

import java.util.Objects;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private FacebookCallback<LoginResult> callback;

    /** Called by LoginButton.registerCallback. */
    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 64206 || callback == null) return false;
        String id = data == null ? null : data.getStringExtra("fb_id");
        // Any failure goes to onCancel, because this stub never calls onError.
        if (resultCode != Activity.RESULT_OK || id == null) {
            callback.onCancel();
            return true;
        }
        AccessToken token = new AccessToken(Objects.requireNonNullElse(data.getStringExtra("fb_token"), "stand-in"), id);
        String link = Objects.requireNonNullElse(data.getStringExtra("fb_link"), "https://www.facebook.com/" + id);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(id, data.getStringExtra("fb_name"), Uri.parse(link)));
        callback.onSuccess(new LoginResult(token));
        return true;
    }
}
