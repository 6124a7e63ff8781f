// Stand-in for Google sign-in: no Google server is reached. The sign-in screen's answer carries an id token
// ("idToken") on success, else a status code ("statusCode"); an answer with neither, or none, is a cancel (12501).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    private static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (idToken != null) {
            return new Task<>(new GoogleSignInAccount(idToken), null);
        }
        int statusCode = data == null ? SIGN_IN_CANCELLED : data.getIntExtra("statusCode", SIGN_IN_CANCELLED);
        return new Task<>(null, new ApiException(statusCode));
    }
}
