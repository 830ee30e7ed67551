/*
 * Hands local files to other apps. InstallPackage passes a downloaded apk to the system installer,
 * and fileUri builds the Uri that both it and IntentBuilder use.
 */
package com.calrira.base.app.mylocation.utill;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class AppUtils {

    /**
     * Must match the authority of the app's FileProvider, or getUriForFile throws
     * IllegalArgumentException.
     */
    static final String AUTHORITY = "com.calrira.base.app.mylocation.fileprovider";

    /** 安装下载好的 apk */
    public static void InstallPackage(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context start the installer. The read grant lets the
        // installer open a content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri(context, new File(apkPath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    static Uri fileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
