/*
 * Plain stand-in for the old GCM client helper (com.google.android.gcm.GCMRegistrar), with only
 * the calls the old Java code makes. GCM can't be had here: the registration id stays "", and
 * registering and unregistering do nothing. The "registered on the app server" flag is kept in
 * memory as ServerUtilities sets it.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    /** Does nothing (the device check passes). */
    public static void checkDevice(Context context) {
    }

    /** Does nothing (the manifest check passes). */
    public static void checkManifest(Context context) {
    }

    /** Always "": no registration exists. */
    public static String getRegistrationId(Context context) {
        return "";
    }

    /** Does nothing: no registration is made and no callback follows. */
    public static void register(Context context, String... senderIds) {
    }

    /** Does nothing. */
    public static void unregister(Context context) {
    }

    private static boolean registeredOnServer;

    /** The flag last set by setRegisteredOnServer (false at first). */
    public static boolean isRegisteredOnServer(Context context) {
        return registeredOnServer;
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        registeredOnServer = flag;
    }
}
