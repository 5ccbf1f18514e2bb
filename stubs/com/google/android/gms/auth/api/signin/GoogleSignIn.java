/*
 * Stand-in for Google sign-in's GoogleSignIn, which is not served as a plain jar: no Google server
 * is reached. Nobody is signed in at first; an account is signed in once the sign-in screen's
 * result carries it (see GoogleSignInApi), and it stays the last signed-in account.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;

public final class GoogleSignIn {
    static GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    /**
     * Ignores the scopes here; the real check needs each one granted.
     */
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
