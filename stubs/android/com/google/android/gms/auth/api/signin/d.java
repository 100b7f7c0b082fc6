// Stand-in for Play services' minified GoogleSignInOptions.Builder: every request is accepted and ignored.
package com.google.android.gms.auth.api.signin;

public class d {
    public d(GoogleSignInOptions options) {
    }

    public d a() {
        return this;
    }

    public d b() {
        return this;
    }

    public d c() {
        return this;
    }

    public GoogleSignInOptions d() {
        return new GoogleSignInOptions();
    }
}
