/*
 * Process-wide registry of open activities, kept in insertion order so closeAllActivity finishes
 * them in the order they first registered. The activities shown register themselves in onCreate
 * under a fixed key. Entries are removed only when closeAllActivity clears the whole map.
 */
package com.calrira.base.app.mylocation.utill;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 保存打开的界面，退出登录或退出应用时统一关闭。
 * 同一个 key 再次 put 会替换之前保存的界面。
 */
public class ExitSystemTask {

    private static ExitSystemTask sInstance;

    private final Map<String, Activity> mActivities = new LinkedHashMap<>();

    private ExitSystemTask() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls get the same instance.
     */
    public static synchronized ExitSystemTask getInstance() {
        if (sInstance == null) {
            sInstance = new ExitSystemTask();
        }
        return sInstance;
    }

    public void putActivity(String key, Activity activity) {
        mActivities.put(key, activity);
    }

    /** 关闭所有保存的界面并清空。 */
    public void closeAllActivity() {
        for (Activity activity : mActivities.values()) {
            // Activities already finishing are skipped, so finish is not called twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /** 退出应用：关闭所有界面，不结束进程。 */
    public void exit() {
        closeAllActivity();
    }
}
