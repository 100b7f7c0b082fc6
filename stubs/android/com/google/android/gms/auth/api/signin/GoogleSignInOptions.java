// Stand-in for Play services' GoogleSignInOptions: options are accepted and ignored.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions d = new GoogleSignInOptions();
}
