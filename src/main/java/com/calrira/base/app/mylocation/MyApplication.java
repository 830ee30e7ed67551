/*
 * Application object that holds process-wide state: a static handle to itself, today's recorded
 * track points, the logged-in user and the database session. onCreate sets up the file downloader,
 * opens the database and restores the saved user from shared preferences. setUserInfo keeps the
 * in-memory user and the stored JSON in step, and LoginActivity uses that value to decide whether
 * to skip the login form.
 */
package com.calrira.base.app.mylocation;

import android.app.Application;
import android.content.SharedPreferences;

import com.amap.api.maps.model.LatLng;
import com.calrira.base.app.mylocation.bean.DaoMaster;
import com.calrira.base.app.mylocation.bean.DaoSession;
import com.calrira.base.app.mylocation.bean.UserInfo;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Set in onCreate, before any activity starts, so screens read the user and database through
     * this static.
     */
    public static MyApplication sApp;
    public static boolean sAllowPush = true;

    // 今天已记录的轨迹点
    public List<LatLng> locationList = new LinkedList<>();

    private UserInfo mUserInfo;
    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        FileDownloader.setup(this);
        // One writable database named "mylocation-db" is opened at startup; every DAO used by the
        // screens comes from this single session.
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "mylocation-db").getWritableDb()).newSession();
        // With no saved entry the preference returns null and Gson turns null into null, so
        // getUserInfo stays null until a login succeeds.
        mUserInfo = new Gson().fromJson(getUserPreferences().getString("userInfo", null), UserInfo.class);
    }

    private SharedPreferences getUserPreferences() {
        return getSharedPreferences("user", MODE_PRIVATE);
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * 保存登录用户，下次启动直接进入主页；null 表示退出登录
     */
    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        // Storing null removes the entry, so the next launch finds no user; commit writes before
        // returning.
        getUserPreferences().edit().putString("userInfo", userInfo == null ? null : new Gson().toJson(userInfo)).commit();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
