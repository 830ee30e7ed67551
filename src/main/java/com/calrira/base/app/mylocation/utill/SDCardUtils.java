/*
 * Returns the external storage root path, and the app's own versionCode or 0 when the package
 * lookup fails.
 */
package com.calrira.base.app.mylocation.utill;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    /** 外部存储根目录，以分隔符结尾 */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
