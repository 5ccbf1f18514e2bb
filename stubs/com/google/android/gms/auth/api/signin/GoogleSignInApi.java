/*
 * Stand-in for Google sign-in's GoogleSignInApi: reads the sign-in screen's result. It succeeds and
 * signs the account in when the result carries one (a String extra EXTRA_ACCOUNT), else it fails
 * with status 12501 (sign-in cancelled).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    /** Stand-in only: the extra of the sign-in screen's result that carries the account's email. */
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (email == null) {
            return new GoogleSignInResult(new Status(12501));
        }
        GoogleSignIn.lastSignedInAccount = new GoogleSignInAccount(email);
        return new GoogleSignInResult(new Status(0));
    }
}
