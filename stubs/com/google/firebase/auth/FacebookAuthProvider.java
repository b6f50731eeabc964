// Stand-in for Firebase Authentication's FacebookAuthProvider, which can't be had here (firebase-auth is
// not served): a plain stand-in. The credential carries the Facebook access token of the account.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@NonNull String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken);
    }
}
