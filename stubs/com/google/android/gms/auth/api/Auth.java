/* Stand-in for Google sign-in's Auth, which is not served as a plain jar (see GoogleSignIn). */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
