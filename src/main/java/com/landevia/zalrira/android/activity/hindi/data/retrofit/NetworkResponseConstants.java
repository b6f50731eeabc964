/*
 * Groups two distinct int constants that network code can share by name.
 */
package com.landevia.zalrira.android.activity.hindi.data.retrofit;

public class NetworkResponseConstants {

    public static final int SUBCAT_URL = 1004;
    public static final int LOGIN_API = 1115;

}
