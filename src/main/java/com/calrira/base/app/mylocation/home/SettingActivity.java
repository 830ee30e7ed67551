/*
 * Runs the settings screen: it shows the account and installed version code, switches server-side
 * location sharing on and off, opens web pages and other screens, and runs an in-app upgrade. A
 * tap on the switch flips locationSwitchState and sends it to the server. requestCallBack then
 * applies the new state to UserInfo and the switch image, requestFailed undoes the flip, and a
 * broadcast receiver can set the state from outside. The upgrade starts with a storage permission
 * check, goes through the version request and a dialog, and downloads the file while a
 * notification shows progress through handler. The file is installed only if its package name and
 * signatures match this app, and mDownloadFlag tracks the download state that onBackPressed,
 * onNewIntent and checkInstallApk read.
 */
package com.calrira.base.app.mylocation.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.VersionBean;
import com.calrira.base.app.mylocation.constant.Const;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.AppUtils;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;
import com.calrira.base.app.mylocation.utill.SDCardUtils;
import com.calrira.base.app.mylocation.view.XXYYDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * client, mGson, sendRequest, showToast and startNextActivity are not declared here and come from
 * BaseAutoActivity, which also delivers server replies to requestCallBack and requestFailed.
 */
public class SettingActivity extends BaseAutoActivity {

	/**
	 * These views are null until ButterKnife.bind runs in onCreate, so no code that touches them
	 * may run before that call.
	 */
	@BindView(R.id.switch_location_setting)
	ImageView mSwitchCompat;
	@BindView(R.id.layout_topbar_btn_left)
	Button mBtnLeft;
	@BindView(R.id.layout_topbar_textview_title)
	TextView mTvTitle;
	@BindView(R.id.tv_acconut)
	TextView mTVName;
	@BindView(R.id.tv_show_version)
	TextView mTvVersion;
	@BindView(R.id.layout_change_pwd)
	RelativeLayout layoutChangePwd;
	@BindView(R.id.layout_change_3)
	RelativeLayout layoutChange3;
	@BindView(R.id.layout_change_4)
	RelativeLayout layoutChange4;
	@BindView(R.id.layout_change_5)
	RelativeLayout layoutChange5;
	@BindView(R.id.layout_exit)
	RelativeLayout layoutExit;

	/**是否更新*/
	private boolean cancelUpdate = false;
	/**0:未下载   1: 下载中   2: 下载后安装*/
	int mDownloadFlag = 0;
	/**
	 * Stays null until notificationInit runs on the first download, which is why onBackPressed
	 * checks it before use.
	 */
	private NotificationManager mNotificationManager = null;
	private Notification mNotification;
	private String upgradeFilepath;
	XXYYDialog dialog;
	/**
	 * Holds "1" for on and "0" for off; onCreate sets it before any tap, because onClick calls
	 * equals on it.
	 */
	private String locationSwitchState;
	Intent intent;
	PendingIntent pIntent;
	public Receiver receiveBroadCast;
	/**
	 * Holds the parsed reply of the version request; updateVersion clears it when no newer version
	 * exists, and checkInstallApk does nothing while it is null.
	 */
	VersionBean versionInfo;
	private VersionBean vsInfo;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					mNotification.contentView.setTextViewText(R.id.content_view_text1, msg.arg1 + "%");
					mNotification.contentView.setProgressBar(R.id.content_view_progress, 100, msg.arg1, false);
					mNotificationManager.notify(0, mNotification);
					break;
			}
		}
	};
	private int progress1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		// Registered under this name so that closeAllActivity, called from the exit button,
		// reaches this screen too.
		ExitSystemTask.getInstance().putActivity("SettingActivity", this);
		//定位开启注册广播
		receiveBroadCast = new Receiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.communication.RECEIVER");
		registerReceiver(receiveBroadCast, filter);
		if (MyApplication.sApp.getUserInfo().getLocationStatus()){
			locationSwitchState = "1";
			mSwitchCompat.setBackgroundResource(R.drawable.switch_on);
		}else{
			locationSwitchState = "0";
			mSwitchCompat.setBackgroundResource(R.drawable.switch_off);
		}
		mTVName.setText("当前账号："+MyApplication.sApp.getUserInfo().getUserName());
		// Shows the numeric version code from SDCardUtils, the same value the upgrade check
		// compares against.
		mTvVersion.setText("当前版本：V" + SDCardUtils.getVersionCode(this));
	}

	@Override
	public void configActionBar() {
		mTvTitle.setText("设置");
		mBtnLeft.setVisibility(View.VISIBLE);
	}

	@OnClick({R.id.btn_exit, R.id.layout_change_pwd,R.id.layout_change_3,R.id.layout_change_4,R.id.layout_change_5,
			R.id.layout_topbar_btn_left,R.id.rl_tip_01,R.id.rl_tip_02,R.id.switch_location_setting})
	void onClick(View v) {
		switch (v.getId()) {
			case R.id.switch_location_setting:
				// Only locationSwitchState is flipped here. UserInfo and the switch image change in
				// requestCallBack once the server call succeeds.
				if (locationSwitchState.equals("1")) {
					locationSwitchState = "0";
				} else {
					locationSwitchState = "1";
				}
				getDateRequest(locationSwitchState);
				break;
			case R.id.btn_exit: {
				// The user info is cleared before the login screen starts, and finish ends this
				// screen even if the activity list does not hold it.
				MyApplication.sApp.setUserInfo(null);
				startNextActivity(null ,LoginActivity.class);
				ExitSystemTask.getInstance().closeAllActivity();
				this.finish();

			}
				break;
			case R.id.layout_change_pwd: {
				startNextActivity(null ,ChangePasswordActivity.class);
			}
				break;
			case R.id.layout_change_5: {
				startNextActivity(null ,FeekBackActivity.class);
			}
				break;
			case R.id.layout_change_4: {
				Bundle mBundle = new Bundle();
				mBundle.putString("url", "http://www.company.example");
				mBundle.putString("title", "关于我们");
				startNextActivity(mBundle ,WebActivity.class);
			}
				break;
			case R.id.rl_tip_01: {
				Bundle mBundle = new Bundle();
				mBundle.putString("url", Const.sAppSeviceUrl);
				mBundle.putString("title", "服务协议");
				startNextActivity(mBundle ,WebActivity.class);
			}
			break;
			case R.id.rl_tip_02: {
				Bundle mBundle = new Bundle();
				mBundle.putString("url", Const.sAppPrivateUrl);
				mBundle.putString("title", "隐私政策");
				startNextActivity(mBundle ,WebActivity.class);
			}
			break;
			case R.id.layout_change_3: {
				// Below API 23 storage permission is granted at install time, so the version check
				// can start at once.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//23 为6.0
					visionUp();
				} else {
					isPermissionsAllGranted();
				}
			}
				break;
			case R.id.layout_topbar_btn_left:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				onBackPressed();
				break;
		}
	}

	/*6.0及以上获取权限*/
	protected boolean isPermissionsAllGranted() {
		// If the user refused before and a rationale applies, the app details page opens instead
		// of the system prompt. Otherwise request code 6 is sent, and its answer arrives in
		// onRequestPermissionsResult. The method returns true on every path.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
			}
		} else {
			visionUp();
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 6 matches the request code used in isPermissionsAllGranted, and other codes pass through
		// untouched.
		if (requestCode == 6) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				visionUp();
			} else {
				Toast.makeText(SettingActivity.this, "请到授权管理开启应用允许存储", Toast.LENGTH_LONG).show();
				// On refusal the general Settings screen opens after the toast, and no version
				// check runs.
				startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
			}
		}
	}

	/**
	 * 设置定位开关状态
	 **/
	protected void getDateRequest(String locationState) {
		Map<String, String> params = new HashMap<>();
		params.put("userId", MyApplication.sApp.getUserInfo().getUserId());
		params.put("locationState", locationState);
		// The reply comes back under RequestType.setLocationState in requestCallBack on success or
		// in requestFailed on failure.
		sendRequest(client.setLocationState(params), RequestType.setLocationState);
	}

	/**
	 * 获取版本信息
	 **/
	private void visionUp() {
		sendRequest(client.getVersionInfo(), RequestType.getVersionInfo);
	}

	@Override
	public void requestCallBack(String result, RequestType type) {
		switch (type){
			case setLocationState:
				showToast(result);
				if ("1".equals(locationSwitchState)){
					MyApplication.sApp.getUserInfo().setLocationStatus(true);
					mSwitchCompat.setBackgroundResource(R.drawable.switch_on);
				}else if ("0".equals(locationSwitchState)){
					mSwitchCompat.setBackgroundResource(R.drawable.switch_off);
					MyApplication.sApp.getUserInfo().setLocationStatus(false);
				}
				// The same UserInfo object, now carrying the new status, is handed back to
				// setUserInfo so the application-level copy is set again.
				MyApplication.sApp.setUserInfo(MyApplication.sApp.getUserInfo());
				break;
			case getVersionInfo:
				versionInfo = mGson.fromJson(result, VersionBean.class);

				String sd_path = SDCardUtils.getSDCardPath() + "MYLOCATION";
				File file_path = new File(sd_path);

				// mkdir creates only the last folder, so the path returned by getSDCardPath must
				// already exist.
				if (!file_path.exists()) {
					file_path.mkdir();
				}
				String urlStr = versionInfo.getUrl();
				// The last path segment of the URL, slash included, is lowercased and appended to the
				// folder. For example, folder ".../MYLOCATION" and URL
				// ".../App.apk" give ".../MYLOCATION/app.apk". A URL with no '/' makes
				// substring(-1) throw.
				upgradeFilepath = file_path + urlStr.substring(urlStr.lastIndexOf("/")).toLowerCase();
				File file = new File(upgradeFilepath);
				// Any file left at the target path is deleted, so every download starts from an
				// empty file.
				if (file.exists()) {
					file.delete();
				}
				// verCode is read as updateVersion reads it, so "2.0" counts as 2.
				int newversion = (int) Double.valueOf(versionInfo.getVerCode()).doubleValue();
				int oldversion = SDCardUtils.getVersionCode(this);
				// Example: installed code 3 and verCode "4.0" give 3 < 4, so a dialog is offered;
				// with "3.0" the toast says the app is up to date.
				if (oldversion < newversion) {
					// 提议更新
					if (updateVersion(upgradeFilepath)) {
						showToast(getResources().getString(R.string.mime_toast_newversion));
					}
				} else {
					showToast("已是最新版本!");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 判断是否更新
	 **/
	private boolean updateVersion(String upgradefilepath) {
		// 判断是否提议更新还是强制更新
		if (null == versionInfo) {
			return true;
		}
		int newversion;
		try {
			newversion = (int) Double.valueOf(versionInfo.getVerCode()).doubleValue();
		} catch (Exception e1) {
			e1.printStackTrace();
			return true;
		}
		int updatemethod;
		try {
			updatemethod = Integer.parseInt(versionInfo.getUpdateFlag());
		} catch (Exception e) {
			e.printStackTrace();
			updatemethod = 0;
		}
		if (SDCardUtils.getVersionCode(this) < newversion) {
			// 有新版本，则提示是否更新
			if (updatemethod == 0) {
				// 提议更新
				dailogVersionAdvice(upgradefilepath);
			} else {
				//强制更新
				dailogVersionForce(upgradefilepath);
			}
		} else {
			// Clearing versionInfo here also makes checkInstallApk return at once.
			versionInfo = null;
			return true;
		}
		return false;
	}

	/**
	 * 通知初始化
	 **/
	private void notificationInit() {
		// Builds the download notification, which the handler needs before the first progress
		// message. Its first content intent carries type 0 and installFlag, and completed later
		// replaces it with an installer intent.
		intent = new Intent();
		intent.putExtra("type", 0);
		intent.putExtra("installFlag", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
// getActivity和	BroadCast表示广播的是谁,是启动一个Activity,还是启动的是Service......
		pIntent = PendingIntent.getActivity(SettingActivity.this, 0, intent, 0);
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

// 创建一个 Notification
		mNotification = new Notification();
		mNotification.icon = R.drawable.ic_launcher;
		mNotification.tickerText = "正在下载";
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		// notify_view must contain content_view_text1 and content_view_progress, the two ids the
		// handler updates.
		mNotification.contentView = new RemoteViews(getPackageName(), R.layout.notify_view);
		mNotification.contentIntent = pIntent;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// While a download runs or waits for install, notifications stay so that progress and the
		// install entry remain visible.
		if ((mDownloadFlag == 1) || (mDownloadFlag == 2)) {
			// 下载中 或者 下载好了还没安装
			// 不做操作
		} else {
			// 未下载，取消所有通知
			if (null != mNotificationManager) {
				mNotificationManager.cancelAll();
			}
			overridePendingTransition(
					R.anim.enter_lefttoright, R.anim.exit_lefttoright);
			finish();
		}
	}

	/**
	 * 提议更新
	 **/
	private void dailogVersionAdvice(final String upgradefilepath) {
		// Kept in a field so that the top-bar back button can dismiss an open dialog before
		// leaving.
		dialog = new XXYYDialog(this,XXYYDialog.DialogType.TWO_BUTTON);
		dialog.setText("确认","取消");
		// The server's release text is shown when it is non-empty, otherwise a fixed message.
		if (versionInfo.getVerInfo()!=null && !versionInfo.getVerInfo().equals("")){
			dialog.setDesc(versionInfo.getVerInfo());
		}else {
			dialog.setDesc("检测到新版本,旧版本已经不能使用,请立即更新!");
		}
		dialog.setOnDialogLister(new XXYYDialog.OnDialogListener() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
				downLoadApk(upgradefilepath);
			}

			@Override
			public void onCancle() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 强制更新
	 **/
	private void dailogVersionForce(final String upgradefilepath) {
		// The forced dialog has one button, and both callbacks start the download, so neither path
		// skips the update.
		dialog = new XXYYDialog(this,XXYYDialog.DialogType.ONE_BUTTON);
		dialog.setText("开始更新");
		if (versionInfo.getVerInfo()!=null && !versionInfo.getVerInfo().equals("")){
			dialog.setDesc(versionInfo.getVerInfo());
		}else {
			dialog.setDesc("检测到新版本,旧版本已经不能使用,请立即更新");
		}
		dialog.setOnDialogLister(new XXYYDialog.OnDialogListener() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
				downLoadApk(upgradefilepath);
			}

			@Override
			public void onCancle() {
				dialog.dismiss();
				downLoadApk(upgradefilepath);
			}
		});
		dialog.show();
	}

	/**
	 * 下载apk安装包
	 **/
	void downLoadApk(String upgradefilepath) {
		// notificationInit must run first because the progress messages read mNotification.
		notificationInit();
		mDownloadFlag = 1;
		String apkUrl = versionInfo.getUrl();
		try {
			apkUrl = URLEncoder.encode(apkUrl, "utf-8");
			apkUrl = apkUrl.replaceAll("\\+","%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		apkUrl = apkUrl.replaceAll("%3A",":").replaceAll("%2F","/").replaceAll("%3F","?").replaceAll("%3D","=")
				.replaceAll("%26","&").replaceAll("%25","%");
		FileDownloader.getImpl().create(apkUrl)
				.setPath(upgradefilepath).setListener(new FileDownloadListener() {
			@Override
			protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

			}

			@Override
			protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
				// Example: 512 of 2048 bytes gives 0.25 * 100 = 25. With totalBytes 0 the float
				// division gives infinity, or NaN if soFarBytes is also 0, which the cast turns
				// into Integer.MAX_VALUE or 0.
				int percent = (int) (((float) soFarBytes / totalBytes) * 100);
				Message msgMessage = handler.obtainMessage();
				msgMessage.what = 0;
				msgMessage.arg1 = percent;
				handler.sendMessage(msgMessage);
			}

			@Override
			protected void completed(BaseDownloadTask baseDownloadTask) {
				Message msgMessage = handler.obtainMessage();
				msgMessage.what = 0;
				msgMessage.arg1 = 100;
				handler.sendMessage(msgMessage);
				Log.d("123","下载完成+++++++++");
				// -1 lets back navigation cancel notifications and finish again, and stops
				// checkInstallApk from repeating the install.
				mDownloadFlag = -1;
				File file = new File(upgradefilepath);
				if (!file.exists()) {
					return;
				}
				// A file whose package name or signatures differ from this app's is deleted and
				// never handed to the installer.
				if (!isSignedLikeThisApp(upgradefilepath)) {
					file.delete();
					return;
				}
				// The notification's tap target becomes the package installer on the downloaded
				// file, while InstallPackage also starts the install directly.
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				pIntent = PendingIntent.getActivity(SettingActivity.this, 0, intent, 0);
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotification.contentIntent = pIntent;
				AppUtils.InstallPackage(SettingActivity.this, upgradefilepath);
			}

			@Override
			protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

			}

			@Override
			protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
				// An error resets the flag so back navigation cleans up and finishes normally.
				mDownloadFlag = -1;
			}

			@Override
			protected void warn(BaseDownloadTask baseDownloadTask) {

			}

			@Override
			protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

			}

			@Override
			protected void blockComplete(BaseDownloadTask baseDownloadTask) {

			}

			@Override
			protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

			}
		}).start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (null != intent) {
			// The flag is set to 2 just before the check, so only versionInfo being null can stop
			// the install here.
			if (intent.getBooleanExtra("relogin", false)) {
				mDownloadFlag = 2;
				checkInstallApk();
			}
		}
	}

	/**
	 * 安装已下载的apk
	 **/
	@SuppressLint("DefaultLocale")
	private void checkInstallApk() {
		if ((null == versionInfo) ||
				(mDownloadFlag != 2)) {
			return;
		}
		String sd_path = SDCardUtils.getSDCardPath() + "MYLOCATION";
		File file_path = new File(sd_path);

		if (!file_path.exists()) {
			file_path.mkdir();
		}
		String urlStr = versionInfo.getUrl();
		// Builds the path the same way requestCallBack does, so it points at the file the download
		// wrote.
		String filepath = file_path + urlStr.substring(urlStr.lastIndexOf("/")).toLowerCase();
		// The flag is reset before the signature check, so a second call does nothing whatever the
		// check decides.
		mDownloadFlag = -1;
		if (!isSignedLikeThisApp(filepath)) {
			new File(filepath).delete();
			return;
		}
		AppUtils.InstallPackage(this, filepath);
	}

	/**
	 * 校验安装包的包名与签名是否与当前应用一致
	 **/
	private boolean isSignedLikeThisApp(String apkPath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiveBroadCast);
	}
	
	/**
	 * Listens for the action registered in onCreate. A "type" extra of "1" turns the switch on,
	 * and any other value turns it off. It updates only the state and the image, with no server
	 * call and no change to UserInfo.
	 */
	public class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String state = intent.getExtras().getString("type");
			if ("1".equals(state)){
				locationSwitchState = "1";
				mSwitchCompat.setBackgroundResource(R.drawable.switch_on);
			}else{
				locationSwitchState = "0";
				mSwitchCompat.setBackgroundResource(R.drawable.switch_off);
			}
		}

	}

	@Override
	public void requestFailed(String result, RequestType type) {
		// The switch did not change: undo the flip made on the tap, so locationSwitchState matches the image.
		if (type == RequestType.setLocationState) locationSwitchState = "1".equals(locationSwitchState) ? "0" : "1";
	}
}
