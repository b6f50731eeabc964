package com.landevia.gcm;

/**
 * Same constants as com.zalrira.gcm, with a different server path.
 */
public final class CommonUtilities {

    public static final String SERVER_URL = "http://203.0.113.10/gcm/current-affairs/reg.jsp";

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
}
