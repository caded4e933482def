/*
 * Process-wide holder, created lazily, that keeps a logging-out flag set through setLoggingOut.
 */
package com.norbebex.book.Activcitys;

public class AppState {

    private static AppState singleInstance;
    private boolean isLoggingOut;

    private AppState() {
    }

    public static AppState getSingleInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (singleInstance == null) {
            singleInstance = new AppState();
        }
        return singleInstance;
    }

    public void setLoggingOut(boolean isLoggingOut) {
        this.isLoggingOut = isLoggingOut;
    }
}
