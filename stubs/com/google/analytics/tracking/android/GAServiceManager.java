// Stand-in for the old Google Analytics SDK v2's GAServiceManager (com.google.analytics.tracking.android),
// which can't be had here: a plain stand-in. It keeps the dispatch period; there is nothing to dispatch.
package com.google.analytics.tracking.android;

public class GAServiceManager {
    private static final GAServiceManager INSTANCE = new GAServiceManager();
    private int dispatchPeriod;

    private GAServiceManager() {
    }

    public static GAServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setDispatchPeriod(int dispatchPeriodInSeconds) {
        this.dispatchPeriod = dispatchPeriodInSeconds;
    }
}
