// Stand-in for Firebase Authentication (firebase-auth), which can't be had here: a plain sign-in
// stand-in, no network. Signing in with a credential signs in the account its token belongs to and keeps
// it as the current user until signOut(). Which account a token belongs to is kept in a small registry
// that a test fills with addAccount(...); a token nobody registered is a new account whose uid is derived
// from the provider and the token, with no name, e-mail, phone or photo. A credential without a token
// fails. The result is a real com.google.android.gms.tasks.Task (served play-services-tasks).
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /** token -> account (provider not set: it comes from the credential). */
    private static final Map<String, FirebaseUser> ACCOUNTS = new HashMap<>();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Says which account a provider token belongs to (a Google id token or a Facebook access token).
     * Signing in with a credential carrying that token then signs in this account.
     */
    public static synchronized void addAccount(@NonNull String token, @NonNull String uid,
                                               @Nullable String displayName, @Nullable String email,
                                               @Nullable String phoneNumber, @Nullable String photoUrl) {
        ACCOUNTS.put(token, new FirebaseUser(uid, displayName, email, phoneNumber, photoUrl, null));
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        String token = credential.token;
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException(
                    "The " + credential.providerId + " credential carries no token"));
        }
        FirebaseUser account;
        synchronized (FirebaseAuth.class) {
            account = ACCOUNTS.get(token);
        }
        FirebaseUser user;
        if (account != null) {
            user = new FirebaseUser(account.uid, account.displayName, account.email, account.phoneNumber,
                    account.photoUrl, credential.providerId);
        } else {
            String uid = UUID.nameUUIDFromBytes((credential.providerId + ":" + token)
                    .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            user = new FirebaseUser(uid, null, null, null, null, credential.providerId);
        }
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(new AuthResult());
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
