// Stand-in for Play services' minified Auth: the sign-in API token and the sign-in API.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

public class a_2 {
    public static final Api j = new Api();
    public static final GoogleSignInApi q = new GoogleSignInApi();
}
