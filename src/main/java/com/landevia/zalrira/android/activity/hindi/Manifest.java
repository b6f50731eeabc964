/*
 * Holds this app's C2D_MESSAGE permission name as a string constant.
 */
package com.landevia.zalrira.android.activity.hindi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.landevia.zalrira.android.activity.hindi.permission.C2D_MESSAGE";
    }
}
