// Stand-in for Play services' GoogleSignInApi, with no server: the sign-in result intent's extras carry the
// account ("googleId" required, "idToken", "email", "displayName", "photoUrl"), and the last signed-in
// account is kept in the app's SharedPreferences "gms_signin" under the same keys.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.t;

import java.util.function.Function;

public class GoogleSignInApi {
    private static final String[] KEYS = {"googleId", "idToken", "email", "displayName", "photoUrl"};

    /** The sign-in intent. */
    public Intent a(n client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** The result of the sign-in activity; a success is remembered. */
    public e a(Intent data) {
        if (data == null || data.getStringExtra(KEYS[0]) == null) {
            return new e(null);
        }
        SharedPreferences.Editor editor = prefs(n.lastContext()).edit();
        for (String key : KEYS) {
            editor.putString(key, data.getStringExtra(key));
        }
        editor.commit();
        return result(data::getStringExtra);
    }

    /** Silent sign-in: done, with the remembered account, only if there is one. */
    public t<e> b(n client) {
        SharedPreferences p = prefs(client.getContext());
        if (p.getString(KEYS[0], null) == null) {
            return new t<>(false, null);
        }
        return new t<>(true, result(key -> p.getString(key, null)));
    }

    /** Sign-out: forgets the account. */
    public t<Status> c(n client) {
        prefs(client.getContext()).edit().clear().commit();
        return new t<>(true, new Status());
    }

    private static e result(Function<String, String> get) {
        return new e(new GoogleSignInAccount(get.apply(KEYS[0]), get.apply(KEYS[1]), get.apply(KEYS[2]),
                get.apply(KEYS[3]), get.apply(KEYS[4])));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gms_signin", Context.MODE_PRIVATE);
    }
}
