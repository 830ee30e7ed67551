/*
 * Each instance remembers only the last click, so a click on a different view starts a new window.
 */
package com.calrira.base.app.mylocation.utill;

import android.os.SystemClock;

/** 防止重复点击：同一个控件 500ms 内的再次点击返回 true，应丢弃 */
public class NoDoubleClickUtil {

    private static final long MIN_INTERVAL = 500;

    private int lastViewId;
    private long lastClickTime;

    public boolean check(int viewId) {
        long now = SystemClock.uptimeMillis();
        // Same id at 1000 and 1400 ms: the second click is repeated. At 1600 ms the gap from 1400
        // is 200, so it is repeated too.
        boolean repeated = viewId == lastViewId && now - lastClickTime < MIN_INTERVAL;
        lastViewId = viewId;
        lastClickTime = now;
        return repeated;
    }
}
