/* Stand-in for Google sign-in's GoogleSignInAccount: a signed-in player (see GoogleSignIn). */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }
}
