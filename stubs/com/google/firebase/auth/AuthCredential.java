// Stand-in for Firebase Authentication's AuthCredential, which can't be had here (firebase-auth is not
// served): a plain stand-in. A credential carries the provider it comes from and the token that provider
// handed out; FirebaseAuth.signInWithCredential signs in the account that token belongs to.
package com.google.firebase.auth;

public class AuthCredential {
    final String providerId;
    final String token;

    AuthCredential(String providerId, String token) {
        this.providerId = providerId;
        this.token = token;
    }
}
