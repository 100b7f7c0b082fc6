/*
 * Presents the Facebook SDK LoginButton inside a styled alert and asks for the public_profile and
 * email read permissions. Although the class is itself an AlertDialog, show builds and displays a
 * separate inner dialog, and dismiss forwards to that inner one. Login results reach the callback
 * through the CallbackManager, which the hosting activity must feed its activity results.
 */
package com.velberio.pf.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.velberio.pf.R;

import java.util.Arrays;

public class FacebookLoginDialog extends AlertDialog {
	Activity activity;
	CallbackManager callbackManager;
	FacebookCallback<LoginResult> callback;
	AlertDialog dialog;
	View view;

	public FacebookLoginDialog(Activity activity, CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		super(activity);
		this.activity = activity;
		this.callbackManager = callbackManager;
		this.callback = callback;
	}

	/**
	 * Acts on the dialog created in show, so it must only be called after show.
	 */
	@Override
	public void dismiss(){
		dialog.dismiss();
	}
	
	@Override
	public void show(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		view = activity.getLayoutInflater().inflate(R.layout.dialog_login_fb, null);

		TextView tvTitle = new TextView(activity);
		tvTitle.setText(R.string.title_facebook_login);
		tvTitle.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
		tvTitle.setPadding(10, 10, 10, 10);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextColor(activity.getResources().getColor(R.color.colorBackground));
		tvTitle.setTextSize(20);
		builder.setCustomTitle(tvTitle);
		builder.setView(view);
		builder.setNegativeButton(R.string.dlg_button_cancel, new FacebookCancelListener(this));

		LoginButton loginButton = (LoginButton) view.findViewById(R.id.login_button);
		// Permissions are set before the callback is registered and before the dialog appears, so
		// a login started from the button requests both.
		loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
		loginButton.registerCallback(callbackManager, callback);
		dialog = builder.create();
		dialog.show();
	}
}
