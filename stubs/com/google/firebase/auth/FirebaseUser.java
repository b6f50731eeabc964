// Stand-in for Firebase Authentication's FirebaseUser, which can't be had here (firebase-auth is not
// served): a plain stand-in holding the signed-in account's fields that the app reads.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseUser {
    final String uid;
    final String displayName;
    final String email;
    final String phoneNumber;
    final String photoUrl;
    final String providerId;

    FirebaseUser(String uid, String displayName, String email, String phoneNumber, String photoUrl,
                 String providerId) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
        this.providerId = providerId;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    /** The provider of the credential this user signed in with ("google.com" or "facebook.com"). */
    @NonNull
    public String getProviderId() {
        return providerId;
    }
}
