/*
 * Logs the user out through the Facebook LoginManager once a Graph request completes, whatever the
 * response holds, errors included.
 */
package com.velberio.pf.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

class LogoutCallback implements GraphRequest.Callback {
    final MainActivity activity;

    LogoutCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        LoginManager.getInstance().logOut();
    }
}
