// Stand-in for comScore's old analytics API (com.comscore.analytics.comScore), which can't be had here: a
// plain stand-in. It keeps the application context and whether it was started; nothing is measured or sent.
package com.comscore.analytics;

import android.content.Context;

public class comScore {
    private static Context appContext;
    private static boolean started;

    private comScore() {
    }

    public static synchronized void setAppContext(Context context) {
        appContext = context;
    }

    public static synchronized void Start() {
        started = true;
    }
}
