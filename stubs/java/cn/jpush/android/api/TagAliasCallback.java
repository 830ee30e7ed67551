// Stand-in for the JPush Android SDK (a push service whose servers and SDK can't be had here).
// Own code written from the app's callers: the answer to JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 = set. */
    void gotResult(int code, String alias, Set<String> tags);
}
