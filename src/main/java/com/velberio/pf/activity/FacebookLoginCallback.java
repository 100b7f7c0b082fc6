/*
 * Handles the result of a Facebook login for MainActivity. On success it reads the current profile
 * and downloads the profile's large picture from the Graph base URL. It then shows that picture
 * and the name in the sign-in views, posts the account to the server through a ServerRequestTask
 * when the network is available, and switches the activity to signed-in mode. Results are written
 * straight into the activity's profile, profileTracker and facebookSignedIn fields rather than
 * returned. Cancel and error reach this callback but change nothing.
 */
package com.velberio.pf.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.velberio.pf.R;
import com.velberio.pf.data.ApiEndpoints;
import com.velberio.pf.util.MapUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final  MainActivity activity;

    FacebookLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        try {
            // load the profile picture
            activity.profile = Profile.getCurrentProfile();
            if (activity.profile == null) {
                // When no profile is cached yet, a ProfileChangeTracker is started so that
                // activity.profile is filled in once the SDK reports a current profile.
                activity.profileTracker = new ProfileChangeTracker(this);
                activity.profileTracker.startTracking();
            }

            String name = activity.profile.getName();
            // The base can be overridden with the pf.graph.base system property; the URL is the
            // base, a slash, the profile id and /picture?type=large, so id 42 gives
            // base/42/picture?type=large.
            String image_url = System.getProperty("pf.graph.base", "https://graph.facebook.com") + "/" + activity.profile.getId() + "/picture?type=large";

            // A MalformedURLException or an IOException from opening the connection skips every
            // later step, including the server call and the signed-in UI update, and is only
            // printed.
            URL img_value = new URL(image_url);
            Bitmap b = BitmapFactory.decodeStream(img_value.openConnection().getInputStream());
            ((ImageView)activity.activity.findViewById(R.id.google_imageView)).setImageBitmap(b);
            ((TextView)activity.activity.findViewById(R.id.google_textName)).setText(name);

            // update db account
            if (MapUtils.isNetworkAvailable(activity.activity)) {
                ServerRequestTask addUserTask = new ServerRequestTask(activity.activity, ApiEndpoints.addUserAction, null);
                // The argument order matches ServerRequestTask.buildLoginParams: provider type,
                // name, profile id, an empty token, and the profile link, which is sent as the
                // picture URL.
                addUserTask.execute(new String[]{"facebook", name, activity.profile.getId(), "", activity.profile.getLinkUri().toString()});
            }

            // Change UI to logged in mode
            activity.updateSignInUi(true);
            activity.facebookSignedIn = true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {

    }
}
