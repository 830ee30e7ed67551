/*
 * Stateless static helpers: GPS and Wi-Fi state checks, date-to-weekday text, storage presence,
 * and image-to-Base64 conversion.
 */
package com.calrira.base.app.mylocation.utill;

import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommonTools {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar numbers Sunday 1 through Saturday
     * 7.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** GPS 定位是否开启 */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so network location being on does not make this true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** WiFi 是否打开 */
    public static boolean isWifiEnabled(Context context) {
        // Uses the application context so the WifiManager holds no activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /** yyyy-MM-dd 转为 星期X；格式不对时返回空串 */
    public static String dateToWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The parser is lenient by default, so an out-of-range month or day rolls over instead
            // of failing.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            return "";
        }
        // For example, a Monday gives DAY_OF_WEEK 2, so index 1 picks the second entry.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 图片转 Base64。拍照的图片 uri 是 file:// 且 path 就是该文件；相册选的图片是 content:// uri，
     * 此时 path 是上一次拍照的路径（或 null），不能用，只读 uri。
     */
    public static String getBase64(Context context, Uri uri, String path) throws IOException {
        InputStream in;
        if ("file".equals(uri.getScheme()) && !TextUtils.isEmpty(path) && new File(path).exists()) {
            in = new FileInputStream(path);
        } else {
            in = context.getContentResolver().openInputStream(uri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Copies in 8 KB chunks until read returns -1. The finally block closes the stream
            // even if a read fails.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        // NO_WRAP keeps the output on one line, with no line breaks inserted.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
