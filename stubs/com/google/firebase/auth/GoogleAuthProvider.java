// Stand-in for Firebase Authentication's GoogleAuthProvider, which can't be had here (firebase-auth is
// not served): a plain stand-in. The credential carries the id token of the account that Google sign-in
// returned (or the access token when there is no id token).
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken != null ? idToken : accessToken);
    }
}
