// Stand-in for Play services' minified GoogleSignInResult: c() success, a() the account.
package com.google.android.gms.auth.api.signin;

public class e {
    private final GoogleSignInAccount account;

    public e(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean c() {
        return account != null;
    }

    public GoogleSignInAccount a() {
        return account;
    }
}
