// Stand-in for the JPush Android SDK (a push service whose servers and SDK can't be had here).
// Own code written from the app's callers: keeps the last alias in a static so a run can read it
// back, and answers setAliasAndTags with code 0 on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public final class JPushInterface {
    /** Last alias set; null until setAliasAndTags is called. */
    public static volatile String sAlias;

    private JPushInterface() {
    }

    /** No push connection here: nothing to resume. */
    public static void resumePush(Context context) {
    }

    /** No push connection here: nothing to pause. */
    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        sAlias = alias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
