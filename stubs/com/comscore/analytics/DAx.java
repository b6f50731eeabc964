// Stand-in for comScore's old analytics API (com.comscore.analytics.DAx), which can't be had here: a plain
// stand-in. Events with their labels are accepted and dropped; nothing is sent.
package com.comscore.analytics;

import com.comscore.applications.EventType;

import java.util.Map;

public class DAx {
    private static final DAx INSTANCE = new DAx();

    private DAx() {
    }

    public static DAx getInstance() {
        return INSTANCE;
    }

    public void notify(EventType type, Map<String, String> labels) {
    }
}
