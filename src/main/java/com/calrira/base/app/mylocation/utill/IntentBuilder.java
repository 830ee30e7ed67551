/*
 * Opens a local file in an app that handles its type, picking the MIME type from the file's
 * extension.
 */
package com.calrira.base.app.mylocation.utill;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.io.File;

public class IntentBuilder {

    /** 用系统中能打开该类型的应用查看文件；没有应用时抛出 ActivityNotFoundException */
    public static void viewFile(Context context, String path) {
        File file = new File(path);
        String name = file.getName();
        // The extension is the text after the last dot, lower-cased, so report.PDF gives pdf. A
        // name with no dot gives an empty extension.
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the receiving app open the FileProvider Uri used from Android 7.0
        // on.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(AppUtils.fileUri(context, file), type);
        context.startActivity(intent);
    }
}
