/*
 * When a Google API sign-out result arrives, switches MainActivity's UI to the signed-out state,
 * whatever the returned Status says.
 */
package com.velberio.pf.activity;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class SignOutCallback implements ResultCallback<Status> {
    final MainActivity activity;

    SignOutCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResult(Status status) {
        this.activity.updateSignInUi(false);
    }
}
