// Stand-in for the JPush Android SDK (a push service whose servers and SDK can't be had here).
// Own code written from the app's callers: keeps the push state, alias and tags in statics so a run
// can read them back, and answers setAliasAndTags with code 0 on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public final class JPushInterface {
    /** Last alias set; null until setAliasAndTags is called. */
    public static volatile String sAlias;
    /** Last tags set; a null tags argument leaves them as they were. */
    public static volatile Set<String> sTags;
    /** Class name of the last Activity passed to onPause. */
    public static volatile String sPausedPage;
    private static volatile boolean sPushStopped;

    private JPushInterface() {
    }

    public static void resumePush(Context context) {
        sPushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return sPushStopped;
    }

    public static void onPause(Context context) {
        sPausedPage = context.getClass().getName();
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        sAlias = alias;
        if (tags != null) {
            sTags = tags;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
