/*
 * Check-in screen: it decides whether a punch counts as a wifi punch or a location punch, then
 * sends it to the server. onCreate reads the mode and the expected wifi name and BSSID from the
 * intent extras. It compares them with the current connection and sets isType to "1" (wifi
 * matched) or "2" (use location, starting a single AMap fix with a progress dialog). The location
 * listener stores latitude, longitude and address. The sign button reads isType and those values
 * to build the request in getDateRequest. WifiReceiver re-runs the wifi check whenever a network
 * connects. TimeThread ticks once a second through mHandler to keep the on-screen clock current.
 */
package com.calrira.base.app.mylocation.home;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.CommonTools;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SginActivity extends BaseAutoActivity {
	private static final String TAG = "calrira_fk";

	@BindView(R.id.layout_topbar_btn_left)
	Button mBtnLeft;
	@BindView(R.id.layout_topbar_textview_title)
	TextView mTvTitle;
	@BindView(R.id.tv_show_address)
	TextView mTvAddress;
	@BindView(R.id.tv_show_time_point)
	TextView mBtnTPoint;
	@BindView(R.id.layout_title_left)
	TextView mTvTime;
	@BindView(R.id.tv_show_dk)
	TextView mTvDkShow;
	
	/**
	 * Client is created in onCreate, reused for every retry, and destroyed in onDestroy.
	 */
	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;
	private Handler handler = new Handler();
	private ProgressDialog mProgressDialog;
	/**
	 * Both stay empty until a successful fix, so a wifi punch made without any fix sends empty lat
	 * and lng.
	 */
	private String lat = "";
	private String lnt = "";
	private String type; // 1：代表wifi打卡 2：代表定位点打卡
	String ssID;
	private String address;
	/**
	 * Check-in mode taken from the extras, defaulting to "0" (wifi only) when the extra is absent.
	 */
	private String isSgin;
	private String wifiName;
	private String wifiMac;
	/**
	 * BSSID of the current connection, compared by exact string equality with the expected wifiMac
	 * extra.
	 */
	private String mStrWifiMac;
	/**
	 * "1" means the wifi matched, "2" means use location; it stays null in wifi-only mode without
	 * a match, and then the sign button does nothing.
	 */
	private String isType;
	private String registerType;
	private String mFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sgin2);
		ButterKnife.bind(this);
		ExitSystemTask.getInstance().putActivity("SginActivity", this);
		mLocationClient = new AMapLocationClient(getApplicationContext());
		mLocationClient.setLocationListener(mLocationListener);
		mLocationOption=new AMapLocationClientOption();
		// One-shot mode: each startLocation() yields a single fix, so every retry must call
		// startLocation() again, as onClick and the receiver do.
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setOnceLocation(true);
		mLocationOption.setOnceLocationLatest(true);
		mLocationOption.setNeedAddress(true);
		mLocationClient.setLocationOption(mLocationOption);
		
		// Missing extras fall back to their defaults, so wifiName "" can never match, because of
		// the isEmpty check below.
		registerType = getIntent().getExtras().getString("registerType","");
		isSgin = getIntent().getExtras().getString("isSgin","0");
		wifiName = getIntent().getExtras().getString("wifiInfo","");
		wifiMac = getIntent().getExtras().getString("wifiMac","");
		mFlag = getIntent().getExtras().getString("mFlag","");
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setMessage("正在定位...");
		// mFlag "1" shows the on-duty label; any other value, including the empty default, shows
		// the off-duty label.
		if("1".equals(mFlag)){
			mTvDkShow.setText("上班打卡");
		}else{
			mTvDkShow.setText("下班打卡");
		}
		//0.仅wifi打卡 1.wifi不正确时定位 2.直接定位
		if("0".equals(isSgin)){//仅wifi打卡
			boolean wifiEnabled = CommonTools.isWifiEnabled(this);
			if(wifiEnabled){
				WifiManager mWifiManager = ((WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE));
				WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
				// Android reports the SSID wrapped in double quotes; stripping them lets a network
				// named Office compare equal to a wifiName of Office.
				ssID = wifiInfo.getSSID().replace("\"", "");
				mStrWifiMac = wifiInfo.getBSSID();
				// A wifi punch needs all three: a non-empty expected name, a matching SSID and a
				// matching BSSID.
				if(!TextUtils.isEmpty(wifiName) && wifiName.equals(ssID) && wifiMac.equals(mStrWifiMac)){
					isType = "1";
					mTvAddress.setText("wifi打卡："+ssID);
				}else{
					mTvAddress.setText("wifi打卡：请连接打卡wifi");
				}
			}else{
				mTvAddress.setText("wifi打卡：请连接打卡wifi");
			}
		}else if("1".equals(isSgin)){//判断wifi是否正确
			boolean wifiEnabled = CommonTools.isWifiEnabled(this);
			if(wifiEnabled){
				WifiManager mWifiManager = ((WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE));
				WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
				ssID = wifiInfo.getSSID().replace("\"", "");
				mStrWifiMac = wifiInfo.getBSSID();
				if(!TextUtils.isEmpty(wifiName) && wifiName.equals(ssID) && wifiMac.equals(mStrWifiMac)){
					isType = "1";
					mTvAddress.setText("wifi打卡："+ssID);
				}else{
					// Mode 1 falls back to a location fix when the connected network is not the
					// expected one.
					isType = "2";
					mLocationClient.startLocation();
					showDialog();
				}
			}else{
				// With wifi off, mode 1 goes straight to a location fix.
				isType = "2";
				mLocationClient.startLocation();
				showDialog();
			}
		}else if("2".equals(isSgin)){
			isType = "2";
			mLocationClient.startLocation();
			showDialog();
		}
		
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1; month and day are not zero-padded.
		int month = calendar.get(Calendar.MONTH)+1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		mTvTime.setText(year+"-"+month+"-"+day);
		// The clock thread runs until onDestroy interrupts it.
		mTimeThread = new TimeThread();
		mTimeThread.start();
	}
	
	/**
	 * 打卡接口
	 */
	protected void getDateRequest() {
		// type must be set before this call; it picks the address text, the wifi SSID for "1" and
		// the located address for anything else.
		Map<String, String> map = new HashMap<>();
		map.put("userId", MyApplication.sApp.getUserInfo().getUserId());
		map.put("type", type);
		map.put("lat", lat);
		map.put("lng", lnt);
		map.put("registerType", registerType);
		if("1".equals(type)){
			map.put("address", "wifi打卡：" + ssID);
		}else{
			map.put("address", "定位信息："+address);
		}
		// The request goes to the base activity's sendRequest, tagged RequestType.signin.
		sendRequest(client.signin(map), RequestType.signin);
	}

	@Override
	public void configActionBar() {
		mTvTitle.setText("打卡");
		mBtnLeft.setVisibility(View.VISIBLE);
	}

	@Override
	public void showDialog() {
		// Any exception from show() is swallowed, so a dialog that cannot be shown does not end
		// the activity.
		try {
			if (null != mProgressDialog) {
				mProgressDialog.show();
			}
		} catch (Exception e) {
		}
	}

	@OnClick({ 
		R.id.layout_topbar_btn_left,
		R.id.btn_sign,
		})
	void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_topbar_btn_left:
			onBackPressed();
			break;
		case R.id.btn_sign:
			// isType "1" submits at once with the current SSID and no location.
			if("1".equals(isType)){//1：代表wifi打卡
				type = "1";
				getDateRequest();
			}else if("2".equals(isType)){//2：代表定位点打卡
				// No address means no successful fix yet: start another fix and return without
				// sending, so the user must tap again once the fix arrives.
				if(TextUtils.isEmpty(address)){
					mLocationClient.startLocation();
					showDialog();
					return;
				}
				type = "2";
				getDateRequest();
			}
			break;
		}
	}

	@Override
	protected void dismissProgressDialog() {
		// isShowing() is checked first, and exceptions are swallowed as in showDialog.
		try {
			if (null != mProgressDialog && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation location) {
			// The dialog is dismissed for both success and error results; errorCode 0 means a
			// successful fix.
			if (location != null) {
				dismissProgressDialog();
				if (location.getErrorCode()== 0) {
					if("1".equals(isType)){//1：代表wifi打卡
						type = "1";
						mTvAddress.setText("wifi打卡："+ssID);
					}else if("2".equals(isType)){//2：代表定位点打卡
						mTvAddress.setText(location.getAddress());
						type = "2";
					}
					// Coordinates become strings by concatenation with "", ready for the request
					// map.
					lat = location.getLatitude() + "";
					lnt = location.getLongitude() + "";
					address = location.getAddress();
				} else {
					// On error only a log entry is written; address keeps its earlier value, so
					// the sign button retries when it is still empty.
					dismissProgressDialog();
				  Log.e("AmapError","location Error, ErrCode:"
				  + location.getErrorCode() + ", errInfo:"
				  + location.getErrorInfo());
				 }
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting the thread breaks its sleep, and its catch block returns to end the clock.
		mLocationClient.onDestroy();
		mTimeThread.interrupt();
	}
	
	@Override
	public void requestFailed(String message, RequestType rType){}
	
	@Override
	public void requestCallBack(String message, RequestType rType){
		showToast(message);
		onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh receiver is registered on each resume and unregistered in the matching onPause.
		IntentFilter inf = new IntentFilter();
		inf.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		inf.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		inf.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mWifiReceiver = new WifiReceiver();
		registerReceiver(mWifiReceiver, inf);
	}
	
	@Override
	protected void onPause() {
		unregisterReceiver(mWifiReceiver);
		super.onPause();
	}
	
	private WifiReceiver mWifiReceiver;
	private TimeThread mTimeThread;
	
	class WifiReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A connectivity broadcast matches none of the branches below and is ignored.
			String action = intent.getAction();
			if (action.equals(WifiManager.RSSI_CHANGED_ACTION)){
				// 信号强度变化不处理
			} else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
				NetworkInfo info = intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				// Only the connected state re-runs the wifi check; a disconnect just prints a
				// message.
				if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
					System.out.println("wifi网络连接断开");
				} else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
					WifiManager mWifiManager = ((WifiManager)context.getSystemService(WIFI_SERVICE));
					WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
					ssID = wifiInfo.getSSID().replace("\"", "");
					mStrWifiMac = wifiInfo.getBSSID();
					// The rules match onCreate, with one addition: in wifi-only mode a mismatch
					// sets isType back to null, so a punch that matched earlier is turned off
					// again.
					if("0".equals(isSgin) || "1".equals(isSgin)){
						if(!TextUtils.isEmpty(wifiName) && wifiName.equals(ssID) && wifiMac.equals(mStrWifiMac)){
							isType = "1";
							mTvAddress.setText("wifi打卡："+ssID);
						}else if("0".equals(isSgin)){//仅wifi打卡
							isType = null;
							mTvAddress.setText("wifi打卡：请连接打卡wifi");
						}else{
							isType = "2";
							mLocationClient.startLocation();
							showDialog();
						}
					}else if("2".equals(isSgin)){
						// Mode 2 starts a new fix on every reconnection.
						isType = "2";
						mLocationClient.startLocation();
						showDialog();
					}
				}
			} else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				// The wifi on/off state only prints a message; the default of DISABLED covers a
				// missing extra.
				int mWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
				if (mWifiState == WifiManager.WIFI_STATE_DISABLED) {
					System.out.println("系统关闭wifi");
					
				} else if (mWifiState == WifiManager.WIFI_STATE_ENABLED) {
					System.out.println("系统开启wifi");
				}
			}
		}
	};
	private void dateLocation(){
		
	}

	/**
	 * Created on the main thread as a field, so handleMessage runs there and may update
	 * mBtnTPoint; it formats the time when the message is handled, for example 09:05:07.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				CharSequence sysTimeStr = DateFormat.format("HH:mm:ss", System.currentTimeMillis());
				mBtnTPoint.setText(sysTimeStr);
			}
		}
	};

	/**
	 * Sleeps one second before each tick, so the time label first appears about one second after
	 * onCreate.
	 */
	class TimeThread extends Thread {
		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					return; // onDestroy ends the clock
				}
			}
		}
	}

}
