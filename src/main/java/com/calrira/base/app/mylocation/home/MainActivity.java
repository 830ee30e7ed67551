/*
 * Runs the home screen that tracks the device's location, shows a daily trail on MapFragment, and
 * can offer an app update. After onResume has location permission, initAll adds the map, starts an
 * AMap client when the user's location status is on, requests the trail for the selected day and
 * loads the daily upload window. Fixes inside that window that lie far enough from the last point
 * are appended to the app-wide MyApplication.sApp.locationList and uploaded. When the launch
 * extras carry isUp, the first trail response triggers a version check, which can lead to a
 * dialog, a storage permission request, a FileDownloader download with a progress notification,
 * and finally the package installer. The field type (1 today, 2 yesterday, 3 day before) is shared
 * by the listener, the requests and the callbacks.
 */
package com.calrira.base.app.mylocation.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.BaseUrlBean;
import com.calrira.base.app.mylocation.bean.VersionBean;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.home.OutSign.SignMapActivity;
import com.calrira.base.app.mylocation.utill.AppUtils;
import com.calrira.base.app.mylocation.utill.CommonTools;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;
import com.calrira.base.app.mylocation.utill.SDCardUtils;
import com.calrira.base.app.mylocation.view.CustomAlertFragment;
import com.calrira.base.app.mylocation.view.TipFragment;
import com.calrira.base.app.mylocation.view.XXYYDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 主页
 */
public class MainActivity extends BaseAutoActivity implements MapFragment.OnFragmentInteractionListener {
    /**
     * Added once by initFragment; the listener and the trail callbacks draw into it.
     */
    MapFragment mapFragment;

    @BindView(R.id.layout_topbar_btn_left)
    Button mBtnLeft;
    @BindView(R.id.layout_topbar_textview_title)
    TextView mTvTitle;
    @BindView(R.id.layout_topbar_btn_right)
    Button mTvRight;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.tv_today)
    TextView mTvToday;
    @BindView(R.id.tv_yesterday)
    TextView mTvYesterday;
    @BindView(R.id.line_today)
    TextView mLineToday;
    @BindView(R.id.line_yesterday)
    TextView mLineYesterday;
    @BindView(R.id.tv_dby)
    TextView mTvDby;
    @BindView(R.id.line_dby)
    TextView mLineDby;

    /**
     * Set by the tab clicks; read when each fix or response arrives, not when the request was
     * sent.
     */
    int type = 1;//1 今天 2 昨天 3 前天
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Upload window bounds in seconds since midnight, filled by initUploadtime; both stay 0 until
     * a parse succeeds.
     */
    int starttime, endtime;

    /**
     * Latest server version response; null means no update is pending, and checkInstallApk then
     * does nothing.
     */
    VersionBean versionInfo;

    private int progress1;

    /**
     * Receives each AMap fix, about every 2 s with getDefaultOption. A fix is kept only when its
     * error code is 0, the time of day lies within [starttime, endtime] and the user's location
     * status is on. It is then appended to locationList and uploaded if it is the first point or
     * lies farther from the last point than the distance setting. Live points are drawn only while
     * the today tab is selected.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功
                if (location.getErrorCode() == 0) {
                    boolean locationStatus;
                    try {
                        Calendar calendar = Calendar.getInstance();
                        // Same unit as starttime and endtime, e.g. 14:05:30 gives 14*3600 + 5*60 +
                        // 30 = 50730; both ends of the window count as inside.
                        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
                        // 仅在上传时间段内记录位置
                        if (now < starttime || now > endtime) {
                            return;
                        }
                        // Reading user info inside the try means any exception drops this fix
                        // without a toast.
                        locationStatus = MyApplication.sApp.getUserInfo().getLocationStatus();
                    } catch (Exception e) {
                        return;
                    }
                    if (!locationStatus) {
                        return;
                    }
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // calculateLineDistance returns metres and is compared directly with the
                    // distance setting. With a setting of 50, a fix 42 m from the last point is
                    // skipped and one 63 m away is appended and uploaded. The last point may come
                    // from the server trail, because requestCallBack replaces locationList for
                    // today.
                    if (MyApplication.sApp.locationList.size() > 0) {
                        // 与上一个点的距离超过设定值才记录并上传
                        if (AMapUtils.calculateLineDistance(latLng,
                                MyApplication.sApp.locationList.get(MyApplication.sApp.locationList.size() - 1))
                                > MyApplication.sApp.getUserInfo().getDistance()) {
                            MyApplication.sApp.locationList.add(latLng);
                            if (type == 1) {
                                mapFragment.setTrail(null, 1, latLng);
                            }
                            // The point is already in locationList whether or not this upload
                            // succeeds.
                            positionUpload("" + location.getLatitude(), "" + location.getLongitude());
                        }
                    } else {
                        // With an empty list (no trail loaded yet, or an empty server trail) the
                        // first valid fix is kept with no distance check.
                        MyApplication.sApp.locationList.add(latLng);
                        if (type == 1) {
                            mapFragment.setTrail(null, 1, latLng);
                        }
                        positionUpload("" + location.getLatitude(), "" + location.getLongitude());
                    }
                } else {
                    // A failing fix shows a toast each time, so with a 2 s interval the toast
                    // repeats while the failure lasts.
                    sb.append("定位失败\n").append("错误信息:" + location.getErrorInfo() + "\n");
                    showToast(sb.toString());
                }
            } else {
                showToast("定位失败");
            }
        }
    };

    /**
     * Location work waits for onResume; here the view is bound, the push alias is queued, the
     * activity is registered with ExitSystemTask, the push service is started and the GPS prompt
     * may be shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Installs a VM policy built with no checks enabled, replacing any VM policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // A non-empty isUp makes the first trail response start one version check; the value is
        // empty when the key is absent.
        isUp = getIntent().getExtras().getString("isUp", "");

        // The alias prefix is the first stored BaseUrlBean's base URL; with no rows it is empty,
        // so the alias is "_" followed by the user id.
        List<BaseUrlBean> base = MyApplication.sApp.getDaoSession().getBaseUrlBeanDao().loadAll();
        String name = "";
        if (base != null && base.size() > 0) {
            name = base.get(0).getBaseUrl() + "";
        }

        // Going through mHandler lets mAliasCallback resend the same message after a timeout.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, name + "_" + MyApplication.sApp.getUserInfo().getUserId()));
        // onRequestPermissionsResult calls exit() on this same ExitSystemTask instance when
        // location permission is refused.
        ExitSystemTask.getInstance().putActivity("MainActivity", this);
        Intent intent = new Intent();
        intent.setAction("com.xsl.push");
        // Restricting the intent to this package means only a service inside this app can match
        // the action.
        intent.setPackage(getPackageName());
        startService(intent);

        // getPreferences is private to this activity, so isFirstOpen is kept apart from other
        // screens' preferences.
        SharedPreferences sp = getPreferences(MODE_PRIVATE);

        // The flag is cleared only after the prompt has been shown. If GPS is on at first launch
        // nothing is stored, so a later launch with GPS off still prompts, once.
        Boolean isFirstOpen = sp.getBoolean("isFirstOpen", true);
        if (!CommonTools.isOPen(this) && isFirstOpen) {
            //Gps服务没有开启

            //提示用户开启Gps服务
            showGpsDialog();
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isFirstOpen", false);
            editor.commit();
        }
    }


    /**
     * Runs on every return to the screen. Below Android 6, or once fine location is granted, it
     * calls initAll. Otherwise it shows TipFragment when a rationale is due, or else requests the
     * permission, whose answer arrives in onRequestPermissionsResult.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.sAllowPush) {
            JPushInterface.resumePush(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showTipDialog();
                } else {

                    // No explanation needed, we can request the permission.

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_LOCATION);
                }
            } else {
                initAll();
                // Permission has already been granted
            }
        } else {
            initAll();
        }


    }

    /**
     * May run many times: on every onResume and after a grant. initFragment and initLocation guard
     * against duplicates, while the trail request and the upload window are redone each time, so a
     * changed location status or upload time takes effect on resume.
     */
    private void initAll() {
        initFragment();
        initView();
        // When the status is on, the client is started or kept; when off, deactivate tears it
        // down. The map's own location display is then switched to match.
        if (MyApplication.sApp.getUserInfo().getLocationStatus()) {
            initLocation();
        } else {
            deactivate();
        }

        if(mapFragment != null){
            if(MyApplication.sApp.getUserInfo().getLocationStatus()){
                mapFragment.setLocation(true);
            }else{
                mapFragment.setLocation(false);
            }
        }
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        String date = s.format(new Date());
        // Requests the trail for the tab currently selected; sendTrailRequest picks the date from
        // type.
        sendTrailRequest(MyApplication.sApp.getUserInfo().getUserId(), date);

        // Fixes that arrive before this parse succeeds are compared against the previous starttime
        // and endtime, which are 0 on first run.
        initUploadtime();
    }

    /**
     * The upload time JSON is a list whose first element holds the start and second holds the end,
     * each under dutyTime as HH:mm:ss. Each is turned into seconds since midnight, e.g. 08:30:00
     * gives 30600. Malformed JSON, fewer than two entries or a bad time is swallowed and leaves
     * both fields unchanged.
     */
    private void initUploadtime() {
        try {
            SimpleDateFormat s = new SimpleDateFormat("HH:mm:ss");
            List<Map<String, String>> slist = mGson.fromJson(MyApplication.sApp.getUserInfo().getUpLoadTime(), new TypeToken<List<Map<String, String>>>() {
            }.getType());
            Map<String, String> start = slist.get(0);
            Map<String, String> end = slist.get(1);
            Date startd = s.parse(start.get("dutyTime") + "");
            Date endd = s.parse(end.get("dutyTime") + "");
            Calendar calendar = Calendar.getInstance();
            // The parsed Date and the Calendar use the same default time zone, so the hour, minute
            // and second read back match the text.
            calendar.setTime(startd);
            starttime = calendar.get(calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(calendar.MINUTE) * 60 + calendar.get(calendar.SECOND);
            calendar.setTime(endd);
            endtime = calendar.get(calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(calendar.MINUTE) * 60 + calendar.get(calendar.SECOND);
        } catch (Exception e) {
        }
    }

    /**
     * Only the yesterday and day-before labels are set here; the today label comes from the
     * layout.
     */
    private void initView() {
        mTvYesterday.setText("昨天");
        mTvDby.setText("前天");
    }

    /**
     * Creates, configures and starts at most one AMap client, built on the application context.
     * Fixes keep arriving at locationListener until deactivate or destroyLocation.
     */
    private void initLocation() {
        if (locationClient != null) {
            return; // onResume 每次都走到这里，已在定位时不再另起一个 client
        }
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // Kept in a field so destroyLocation can release it together with the client.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
        // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
        // 注意设置合适的定位时间的间隔（最小间隔支持为1000ms），并且在合适时间调用stopLocation()方法来取消定位请求
        // 在定位结束后，在合适的生命周期调用onDestroy()方法
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Fills the shared top bar: the company name as title, an alert icon on the left (opens
     * NoticeActivity) and a settings icon on the right (opens SettingActivity, see onClick).
     */
    @Override
    public void configActionBar() {
        mTvTitle.setText(MyApplication.sApp.getUserInfo().getCompanyName());
        mBtnLeft.setVisibility(View.VISIBLE);
        mBtnLeft.setBackgroundResource(R.drawable.alert);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setBackgroundResource(R.drawable.setting);
    }

    /**
     * Routes the top bar and home tiles to other screens and switches the day tabs. A tab switch
     * sets type first, because the listener, sendTrailRequest, requestCallBack and requestFailed
     * all read it.
     */
    @OnClick({R.id.ll_dby, R.id.ll_yesterday, R.id.btn_trail, R.id.layout_topbar_btn_right, R.id.layout_topbar_btn_left, R.id.ll_contact, R.id.ll_attendance, R.id.ll_today, R.id.ll_out})
    void onClick(View view) {
        // Stays null for screens opened without extras.
        Bundle data = null;
        switch (view.getId()) {
            case R.id.layout_topbar_btn_right:
                startNextActivity(data, SettingActivity.class);
                break;
            case R.id.layout_topbar_btn_left:
                startNextActivity(data, NoticeActivity.class);
                break;
            case R.id.ll_contact:
                data = new Bundle();
                data.putInt("type", 1);
                startNextActivity(data, ContactActivity.class);
                break;
            case R.id.ll_attendance:
                startNextActivity(data, AttendActivity.class);
                break;
            case R.id.ll_out:
                startNextActivity(data, SignMapActivity.class);
                break;
            case R.id.ll_today:
                type = 1;
                mTvToday.setTextColor(getResources().getColor(R.color.red));
                mTvYesterday.setTextColor(getResources().getColor(R.color.text_gray));
                mTvDby.setTextColor(getResources().getColor(R.color.text_gray));
                mLineToday.setVisibility(View.VISIBLE);
                mLineYesterday.setVisibility(View.INVISIBLE);
                mLineDby.setVisibility(View.INVISIBLE);
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                // Today sends no request; it makes the same mode 1 setTrail call that
                // requestCallBack makes after storing today's trail in locationList.
                mapFragment.setTrail(null, 1,null);
                if(mapFragment != null){
                    if(MyApplication.sApp.getUserInfo().getLocationStatus()){
                        mapFragment.setLocation(true);
                    }else{
                        mapFragment.setLocation(false);
                    }
                }
                break;
            case R.id.ll_yesterday:
                type = 2;
                mTvToday.setTextColor(getResources().getColor(R.color.text_gray));
                mTvYesterday.setTextColor(getResources().getColor(R.color.red));
                mTvDby.setTextColor(getResources().getColor(R.color.text_gray));
                mLineToday.setVisibility(View.INVISIBLE);
                mLineYesterday.setVisibility(View.VISIBLE);
                mLineDby.setVisibility(View.INVISIBLE);
                s = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                // Rolling a Calendar back one day handles month and year edges, e.g. March 1
                // becomes the last day of February.
                calendar.add(Calendar.DATE, -1);
                String yesterday = s.format(calendar.getTime());
                sendTrailRequest(MyApplication.sApp.getUserInfo().getUserId(), yesterday);
                // Past days show only the stored trail, so the live location display is turned
                // off; requestCallBack draws the response in mode 2.
                mapFragment.setLocation(false);
                break;
            case R.id.ll_dby:
                type = 3;
                mTvToday.setTextColor(getResources().getColor(R.color.text_gray));
                mTvYesterday.setTextColor(getResources().getColor(R.color.text_gray));
                mTvDby.setTextColor(getResources().getColor(R.color.red));
                mLineToday.setVisibility(View.INVISIBLE);
                mLineYesterday.setVisibility(View.INVISIBLE);
                mLineDby.setVisibility(View.VISIBLE);
                s = new SimpleDateFormat("yyyy-MM-dd");
                calendar = Calendar.getInstance();
                // Two days back, with the same edge handling as yesterday.
                calendar.add(Calendar.DATE, -2);
                String dby = s.format(calendar.getTime());
                sendTrailRequest(MyApplication.sApp.getUserInfo().getUserId(), dby);
                mapFragment.setLocation(false);
                break;
            case R.id.btn_trail:
                // StaffTrailActivity is opened with empty id and name.
                data = new Bundle();
                data.putString("id", "");
                data.putString("name", "");
                startNextActivity(data, StaffTrailActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Adds MapFragment once per activity instance. commitAllowingStateLoss lets the add go ahead
     * after state has been saved, though the add is then missing from that saved state.
     */
    private void initFragment() {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            trans.add(R.id.fragment_container, mapFragment).commitAllowingStateLoss();
        }
    }



    //获取AMapLocationClientOption对象
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        // Sets how often locationListener is called while tracking runs.
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // setLocationProtocol is static, so it applies to every AMapLocationClient in the process,
        // not only to this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * The date sent comes from type: 2 gives yesterday, 3 gives two days ago and any other value
     * gives today, each as yyyy-MM-dd from a fresh Calendar.
     */
    public void sendTrailRequest(String userId, String date) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        String time = "";

        Calendar calendar = Calendar.getInstance();
        if (type == 2) {
            calendar.add(Calendar.DATE, -1);
            time = s.format(calendar.getTime());
        } else if (type == 3) {
            calendar.add(Calendar.DATE, -2);
            time = s.format(calendar.getTime());
        } else {
            time = s.format(new Date());
        }


        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("date", time);
        // The result comes back in requestCallBack or requestFailed under RequestType.getTrail.
        sendRequestAsContr(client.getTrail(map), RequestType.getTrail, false);
    }

    /**
     * Sends one point with the current user id; positionUpload results and failures fall into the
     * default branches of both callbacks and are not acted on.
     */
    public void positionUpload(String lat, String lng) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.sApp.getUserInfo().getUserId());
        map.put("lat", lat);
        map.put("lng", lng);
        sendRequestAsContr(client.positionUpload(map), RequestType.positionUpload, false);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Handles two request codes: location from onResume and 6 for storage from
     * isPermissionsAllGranted; the location branch returns before calling super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A denial, including the empty result of a cancelled request, exits through
        // ExitSystemTask, so the home screen cannot be used without location.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // initAll touches views and fragments, so it goes through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAll();
                    }
                });
            } else {
                ExitSystemTask.getInstance().exit();
            }
            return;
        } else if (requestCode == 6) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same steps as the already-granted branch of isPermissionsAllGranted: build the
                // path under the MYLOCATION folder and start the download.
                String upgradeFile = SDCardUtils.getSDCardPath() + "MYLOCATION";
                File sdcardPathDir = new File(upgradeFile);
                if (!sdcardPathDir.exists()) {
                    sdcardPathDir.mkdir();
                }

                String downLoadUrl = versionInfo.getUrl();
                // 自动更新保存文件路径
                upgradeFilepath = sdcardPathDir + downLoadUrl.substring(downLoadUrl
                        .lastIndexOf("/"))
                        .toLowerCase();
                // 如果文件已经存在则先删除
                File file = new File(upgradeFilepath);
                // An old file at that path is deleted, so the download starts from an empty file.
                if (file.exists()) {
                    file.delete();
                }
                downLoadApk(upgradeFilepath);
            } else {
                // On denial the user is told to allow storage and the general system Settings
                // screen is opened.
                Toast.makeText(this, "请到授权管理开启应用允许存储", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestCallBack(String result, RequestType type) {
        switch (type) {
            case getTrail:
                // The trail body is a JSON list of objects holding lat and lng; each value is read
                // as a string and parsed as a double. A missing key becomes the text "null", and
                // parseDouble then throws NumberFormatException.
                List<Map<String, String>> list = mGson.fromJson(result, new TypeToken<List<Map<String, String>>>() {
                }.getType());
                List<LatLng> latLngList = new LinkedList<>();

                for (int i = 0; i < list.size(); i++) {
                    Double lat = Double.parseDouble(list.get(i).get("lat") + "");
                    Double lng = Double.parseDouble(list.get(i).get("lng") + "");
                    latLngList.add(new LatLng(lat, lng));
                }
                // If the user switched tabs after the request, the response is handled for the tab
                // now selected. Today's server trail replaces the app-wide locationList, which the
                // listener then extends and uses for its distance check; other days go straight to
                // the map in mode 2.
                if (this.type == 1) {
                    MyApplication.sApp.locationList = latLngList;
                    mapFragment.setTrail(null, 1,null);

                } else {
                    mapFragment.setTrail(latLngList, 2,null);
                }

                // The check runs once: isUp is non-empty only from the launch extras, and the
                // getVersionInfo branch clears it.
                if (TextUtils.isEmpty(isUp)){
                    isUp = "";
                } else {
                    visionUp();
                }
                break;

            case getVersionInfo:
                // Cleared first, so no later trail response starts another check.
                isUp = "";
                versionInfo = mGson.fromJson(result, VersionBean.class);

                int newVersion = 0;
                int localVersion = 0;
                // verCode may carry a fraction; it is parsed as a double and truncated, e.g. 12.7
                // gives 12, then compared with the installed version code.
                newVersion = (int) Double.valueOf(versionInfo.getVerCode()).doubleValue();
                localVersion = SDCardUtils.getVersionCode(this);

                // updateVersion repeats the comparison and chooses between the optional and the
                // forced dialog.
                if (localVersion < newVersion) {
                    updateVersion(upgradeFilepath);
                }

                break;

            default:

                break;
        }
    }

    // 获取文件路径授权
    protected boolean isPermissionsAllGranted() {
        //判断是否已经赋予权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true。
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //跳转到应用详情设置页
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Gates the download on storage permission. After an earlier refusal (a rationale
                // is due) it opens this app's system details page and downloads nothing. Before
                // any refusal it requests the permission with code 6, answered in
                // onRequestPermissionsResult. When the permission is already granted it builds the
                // path and downloads at once.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            } else {
                //申请权限，字符串数组内是一个或多个要申请的权限，6是申请的requestCode
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
            }

        } else {
            // Already granted: same path building and old-file removal as the code 6 branch.
            String upgradeFile = SDCardUtils.getSDCardPath() + "MYLOCATION";
            File sdcardPathDir = new File(upgradeFile);
            if (!sdcardPathDir.exists()) {
                sdcardPathDir.mkdir();
            }

            String downLoadUrl = versionInfo.getUrl();
            // 自动更新保存文件路径
            upgradeFilepath = sdcardPathDir + downLoadUrl.substring(downLoadUrl
                    .lastIndexOf("/"))
                    .toLowerCase();
            // 如果文件已经存在则先删除
            File file = new File(upgradeFilepath);
            if (file.exists()) {
                file.delete();
            }
            //已授权，开始下载

            downLoadApk(upgradeFilepath);
        }

        // Returns true on every path, so the value does not say whether a download started.
        return true;
    }

    /**
     * Only a failed trail request is acted on: today repeats the mode 1 redraw, and other days
     * call mapFragment.reset().
     */
    @Override
    public void requestFailed(String msg, RequestType type) {
        switch (type) {
            case getTrail:
                if (this.type == 1) {
                    mapFragment.setTrail(null, 1,null);
                } else {
                    mapFragment.reset();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows CustomAlertFragment under its tag through the framework fragment manager, not the
     * support manager that holds MapFragment.
     */
    public void showGpsDialog() {
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("CustomAlertFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        android.app.DialogFragment newFragment = CustomAlertFragment.newInstance();
        newFragment.show(getFragmentManager(), "CustomAlertFragment");
    }

    /**
     * Shown from onResume when the location rationale is due; TipFragment gets two empty
     * arguments.
     */
    private void showTipDialog() {
        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("TipFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        android.app.DialogFragment newFragment = TipFragment.newInstance("", "");
        newFragment.show(getFragmentManager(), "TipFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the AMap client when the activity goes away.
        destroyLocation();
    }


    /**
     * 停止定位
     */
    public void deactivate() {
        // Unregisters the listener and stops tracking before destroying, so no more fixes are
        // delivered. The field is nulled on every path, so initLocation can build a new client
        // later; locationOption is kept.
        if (null != locationClient) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Destroys the client without deactivate's unregister and stop steps, and clears
        // locationOption too.
        if (null != locationClient) {
			/**
			 * 如果AMapLocationClient是在当前Activity实例化的，
			 * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
			 */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses JPush only when sAllowPush is set, matching resumePush in onResume.
        if (MyApplication.sAllowPush) {
            JPushInterface.onPause(this);
        }
    }


    /**
     * Non-empty only from the launch extras, until the first version response clears it.
     */
    private String isUp;

    /**
     * The response arrives in requestCallBack under getVersionInfo.
     */
    private void visionUp() {
        // 获取版本信息
        sendRequestAsContr(
                client.getVersionInfo(), RequestType.getVersionInfo, false);
    }

    /**
     * Written by each path that starts a download; downLoadApk and its completed callback use it.
     */
    private String upgradeFilepath;// 下载文件路径

    /**
     * Returns true when no dialog is shown: no versionInfo, an unparsable verCode, or an installed
     * code at least the server's, in which case versionInfo is cleared. Otherwise it shows the
     * optional dialog for updateFlag 0 or the forced dialog for any other number, and returns
     * false.
     */
    private boolean updateVersion(String apkPath) {
        if (versionInfo == null) {
            return true;
        }
        int newVersion = 0;
        int localCode = 0;
        try {
            newVersion = (int) Double.valueOf(versionInfo.getVerCode()).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        int updateFlag = 0;
        try {
            // A missing or malformed flag leaves updateFlag at 0, which gives the optional dialog.
            updateFlag = Integer.parseInt(versionInfo.getUpdateFlag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        localCode = SDCardUtils.getVersionCode(this);
        if (localCode < newVersion) {
            if (updateFlag == 0) {
                // 确认取消版本升级
                dailogVersionAdvice();
            } else {
                // 强制升级版本
                dailogVersionForce();
            }
        } else {
            // With versionInfo null, checkInstallApk returns early later.
            versionInfo = null;
            return true;
        }

        return false;
    }

    /**
     * Built by notificationInit and updated by handler for each progress message.
     */
    private NotificationManager mNotificationManager = null;
    private Notification mNotification;
    private boolean cancelUpdate = false;

    /**
     * Builds the download notification with the notify_view RemoteViews layout, a ticker and a tap
     * PendingIntent whose intent carries type 0 and installFlag true. It must run before the first
     * progress message, because handler uses both the notification and its manager.
     */
    private void notificationInit() { // Notification的初始化
        this.intent = new Intent();
        this.intent.putExtra("type", 0);
        this.intent.putExtra("installFlag", true);
        this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.pIntent = PendingIntent.getActivity(this, 0, this.intent, 0);

        this.mNotificationManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        this.mNotification = new Notification();
        this.mNotification.icon = R.drawable.ic_launcher;
        this.mNotification.tickerText = "正在下载";
        // Auto-cancel removes the notification when the user taps it.
        this.mNotification.flags = Notification.FLAG_AUTO_CANCEL; // 将Notification设置为自动取消
        this.mNotification.contentView = new RemoteViews(this.getPackageName(),
                R.layout.notify_view); // 自定义通知栏内容
        this.mNotification.contentIntent = this.pIntent;
    }

    /**
     * Replaced by completed with the install intent and its PendingIntent.
     */
    Intent intent;
    PendingIntent pIntent;

    /**
     * 0 at first, 1 while downloading, 2 when a relogin intent asks to install, and -1 after
     * completion, failure or an install attempt.
     */
    int mDownloadFlag = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // During a download or a pending install it returns without cancelling notifications, so
        // the progress notification stays.
        if (mDownloadFlag == 1 || mDownloadFlag == 2) {
            return;
        }
        if (this.mNotificationManager != null) {
            this.mNotificationManager.cancelAll();
        }
        overridePendingTransition(R.anim.enter_lefttoright,
                R.anim.exit_lefttoright);
        finish();

    }

    /**
     * Shared by both dialogs: the forced dialog always makes a new one, while the optional dialog
     * reuses any existing instance.
     */
    XXYYDialog dialog;

    // 确认取消版本升级
    private void dailogVersionAdvice() {
        if (dialog == null) {
            dialog = new XXYYDialog(this, XXYYDialog.DialogType.TWO_BUTTON);
        }
        dialog.setText("确认", "取消");
        // Falls back to a fixed message when verInfo is null or empty.
        if (versionInfo.getVerInfo() != null
                && !versionInfo.getVerInfo().equals("")) {
            dialog.setDesc(versionInfo.getVerInfo());
        } else {
            dialog.setDesc("检测到新版本,旧版本已经不能使用,请立即更新!");
        }

        dialog.setOnDialogLister(new XXYYDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Below Android 6 storage permission is granted at install time, so the download
                // starts directly; from 6 on it goes through isPermissionsAllGranted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    String upgradeFile = SDCardUtils.getSDCardPath() + "MYLOCATION";
                    File sdcardPathDir = new File(upgradeFile);
                    if (!sdcardPathDir.exists()) {
                        sdcardPathDir.mkdir();
                    }

                    String downLoadUrl = versionInfo.getUrl();
                    // 自动更新保存文件路径
                    upgradeFilepath = sdcardPathDir + downLoadUrl.substring(downLoadUrl
                            .lastIndexOf("/"))
                            .toLowerCase();
                    // 如果文件已经存在则先删除
                    File file = new File(upgradeFilepath);
                    if (file.exists()) {
                        file.delete();
                    }
                    downLoadApk(upgradeFilepath);
                } else {
                    isPermissionsAllGranted();
                }
            }

            @Override
            public void onCancle() {
                dialog.dismiss();
            }
        });

        // Shown only if not already visible, so repeated checks do not stack dialogs.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    // 强制升级版本
    private void dailogVersionForce() {
        // The forced dialog offers a single button.
        dialog = new XXYYDialog(this, XXYYDialog.DialogType.ONE_BUTTON);
        dialog.setText("开始更新");
        if (versionInfo.getVerInfo() != null
                && !versionInfo.getVerInfo().equals("")) {
            dialog.setDesc(versionInfo.getVerInfo());
        } else {
            dialog.setDesc("检测到新版本,旧版本已经不能使用,请立即更新");
        }

        dialog.setOnDialogLister(new XXYYDialog.OnDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    String upgradeFile = SDCardUtils.getSDCardPath() + "MYLOCATION";
                    File sdcardPathDir = new File(upgradeFile);
                    if (!sdcardPathDir.exists()) {
                        sdcardPathDir.mkdir();
                    }

                    String downLoadUrl = versionInfo.getUrl();
                    // 自动更新保存文件路径
                    upgradeFilepath = sdcardPathDir + downLoadUrl.substring(downLoadUrl
                            .lastIndexOf("/"))
                            .toLowerCase();
                    // 如果文件已经存在则先删除
                    File file = new File(upgradeFilepath);
                    if (file.exists()) {
                        file.delete();
                    }
                    downLoadApk(upgradeFilepath);
                } else {
                    isPermissionsAllGranted();
                }

            }

            @Override
            public void onCancle() {
                dialog.dismiss();
                // Cancelling the forced dialog runs the same steps as confirming, so dismissing it
                // still starts the download.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    String upgradeFile = SDCardUtils.getSDCardPath() + "MYLOCATION";
                    File sdcardPathDir = new File(upgradeFile);
                    if (!sdcardPathDir.exists()) {
                        sdcardPathDir.mkdir();
                    }

                    String downLoadUrl = versionInfo.getUrl();
                    // 自动更新保存文件路径
                    upgradeFilepath = sdcardPathDir + downLoadUrl.substring(downLoadUrl
                            .lastIndexOf("/"))
                            .toLowerCase();
                    // 如果文件已经存在则先删除
                    File file = new File(upgradeFilepath);
                    if (file.exists()) {
                        file.delete();
                    }
                    downLoadApk(upgradeFilepath);
                } else {
                    isPermissionsAllGranted();
                }
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Downloads the APK from versionInfo's URL to upgradeFilepath, reports progress through
     * handler to the notification, and on completion launches the installer.
     */
    void downLoadApk(final String upgradeFilepath) {
        notificationInit();
        // Marks a download in progress, so onBackPressed keeps the notification.
        mDownloadFlag = 1;
        String url = versionInfo.getUrl();
        try {
            // Encodes the whole URL and then restores : / ? = & and %, so only other characters
            // stay escaped: a space becomes %20, and an already-escaped %20 becomes %2520 and is
            // restored to %20. %25 is restored last, so an escaped %3A in the input is not turned
            // into a colon.
            url = URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = url.replaceAll("%3A", ":").replaceAll("%2F", "/").replaceAll("%3F", "?").replaceAll("%3D", "=")
                .replaceAll("%26", "&").replaceAll("%25", "%");


        // Of all the listener callbacks, only progress, completed and error act.
        FileDownloader.getImpl().create(url).setPath(upgradeFilepath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {


            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Message message = handler.obtainMessage();
                message.what = 0;
                // Float division keeps small fractions, e.g. 512 of 2048 bytes gives 25, where int
                // division would give 0.
                int progress = (int) (((float) soFarBytes / totalBytes) * 100);
                message.arg1 = progress;
                handler.sendMessage(message);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                Message message = handler.obtainMessage();
                message.what = 0;
                message.arg1 = 100;
                handler.sendMessage(message);

                Log.d("123", "下载完成+++++++++");
                // Lets onBackPressed cancel notifications again.
                mDownloadFlag = -1;

                // Stops without installing when the downloaded file is not present.
                File apkfile = new File(upgradeFilepath);
                if (!apkfile.exists()) {
                    return;
                }

                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From Android 7 a file URI cannot be passed to another app, so a FileProvider
                // content URI with a read grant is used; the authority must match the provider
                // declared in the manifest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                    //参数1 上下文, 参数2 在AndroidManifest中的android:authorities值, 参数3  共享的文件, 即apk包的file类
                    Uri apkUri = FileProvider.getUriForFile(MainActivity.this, "com.calrira.base.app.mylocation.fileprovider", apkfile);
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(apkfile),
                            "application/vnd.android.package-archive");
                }

                // Rebinds the notification's tap action to the install intent.
                pIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
                mNotification.flags = Notification.FLAG_AUTO_CANCEL; // 将Notification设置为自动取消
                mNotification.contentIntent = pIntent;
                // Launches the installer intent, then passes the same path to
                // AppUtils.InstallPackage.
                MainActivity.this.startActivity(intent); // 安装程序
                AppUtils.InstallPackage(MainActivity.this, upgradeFilepath);

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // A failure only resets the flag; the notification keeps its last progress and the
                // user sees no message.
                mDownloadFlag = -1;
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }
        }).start();

    }
    private final static int MSG_SET_ALIAS = 1001;

    /**
     * Reports the outcome of setting the JPush alias.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.d("messgae", "Set tag and alias success");
                    break;

                case 6002:
                    Log.d("messgae", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // Code 6002 is a timeout: the same alias is sent again through mHandler after
                    // 60000 ms, and this repeats for each timeout with no limit.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    Log.d("messgae", "Failed with errorCode = " + code);
            }
        }

    };
    /**
     * Created during activity construction, so it is bound to the main looper and updates the
     * notification on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Shows the percentage text and sets the bar to arg1 out of 100; notify with
                    // id 0 replaces the same notification each time.
                    mNotification.contentView.setTextViewText(R.id.content_view_text1, msg.arg1 + "%");
                    mNotification.contentView.setProgressBar(R.id.content_view_progress, 100, msg.arg1, false);
                    mNotificationManager.notify(0, mNotification);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Main-thread handler that performs the JPush alias call for MSG_SET_ALIAS, both at startup
     * and on retries.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("messgae", "Set alias in handler.");
                    // Tags are passed as null, so only the alias is set.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    Log.d("messgae", "Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A relogin extra marks a pending install and tries to install the APK that was already
        // downloaded.
        if (intent != null && intent.getBooleanExtra("relogin", false)) {
            mDownloadFlag = 2;
            checkInstallApk();
        }
    }

    @SuppressLint("DefaultLocale")
    private void checkInstallApk() {
        // Needs both a pending versionInfo and flag 2; otherwise nothing happens.
        if (versionInfo == null) {
            return;
        }
        if (mDownloadFlag != 2) {
            return;
        }
        // 安装已下载的apk文件
        String upgradeFile = SDCardUtils.getSDCardPath() + "MYLOCATION";
        File sdcardPathDir = new File(upgradeFile);
        if (!sdcardPathDir.exists()) {
            sdcardPathDir.mkdir();
        }

        // The path is rebuilt from the URL the same way as when downloading, so it matches
        // upgradeFilepath.
        String downLoadUrl = versionInfo.getUrl();
        // 自动更新保存文件路径
        String apkPath = sdcardPathDir + downLoadUrl.substring(downLoadUrl
                .lastIndexOf("/"))
                .toLowerCase();

        // Reset before installing, so onBackPressed cancels notifications again.
        mDownloadFlag = -1;

        AppUtils.InstallPackage(this, apkPath);
    }
}
