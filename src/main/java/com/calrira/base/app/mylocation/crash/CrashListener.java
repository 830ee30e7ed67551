/*
 * Declares a single callback, onCrash, which is handed the crash message as a string.
 */
package com.calrira.base.app.mylocation.crash;

public interface CrashListener {
    public void onCrash(String crashMessage);
}
