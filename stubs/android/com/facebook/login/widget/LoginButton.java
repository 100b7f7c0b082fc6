// Stand-in for the Facebook SDK's LoginButton: a Button whose click asks its Activity for the stand-in
// login (intent action "com.facebook.LOGIN", request code 64206).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) setText("Log in with Facebook");
        setOnClickListener(v -> {
            Context c = getContext();
            while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            ((Activity) c).startActivityForResult(new Intent("com.facebook.LOGIN"), 64206);
        });
    }

    /**
     * Permissions are ignored here; the SDK's button asks for them in its login request.
     */
    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(callback);
    }
}
