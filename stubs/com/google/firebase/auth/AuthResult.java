// Stand-in for Firebase Authentication's AuthResult, which can't be had here (firebase-auth is not
// served): a plain stand-in. It is only the result type of the sign-in task; the app reads the
// signed-in user from FirebaseAuth.getCurrentUser(), not from here.
package com.google.firebase.auth;

public final class AuthResult {
    AuthResult() {
    }
}
