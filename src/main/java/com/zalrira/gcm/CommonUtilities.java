/*
 * Constants for push-notification registration: the server address and the sender id.
 */
package com.zalrira.gcm;

public final class CommonUtilities {

    public static final String SERVER_URL = "http://203.0.113.10/gcm/reg-hindi.jsp";

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
}
