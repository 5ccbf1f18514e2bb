/*
 * Stand-in for Google sign-in's GoogleSignInClient: the silent sign-in succeeds only for an account
 * signed in before; getSignInIntent is the sign-in screen's Intent.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.lastSignedInAccount != null) {
            return Task.forResult(GoogleSignIn.lastSignedInAccount);
        }
        return Task.forException(new Exception("4: SIGN_IN_REQUIRED"));
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }
}
