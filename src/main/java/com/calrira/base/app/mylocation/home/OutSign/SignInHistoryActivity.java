/*
 * Shows one user's monthly sign-in history: a header with the user's name, company and sign-in
 * count, a map that follows the device's own location, and a paged list of sign-in records. Paging
 * state lives in currentPage and isLoadMore, and every refresh, month change or load-more goes
 * through sendRequest. requestCallBack appends the parsed rows to mArrayList, which backs the
 * adapter. A fresh load clears mArrayList and resets currentPage to 1 before requesting. A
 * load-more bumps the page first and is rolled back when the page comes back empty or the call
 * fails.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.adapter.SignInHistoryAdapter;
import com.calrira.base.app.mylocation.adapter.SignInHistoryAdapter.IOnPhotoClickListener;
import com.calrira.base.app.mylocation.bean.SignHistory;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;
import com.calrira.base.app.mylocation.view.PullToRefreshView;
import com.calrira.base.app.mylocation.view.PullToRefreshView.OnNewFooterRefreshListener;
import com.calrira.base.app.mylocation.view.PullToRefreshView.OnNewHeaderRefreshListener;
import com.calrira.base.app.mylocation.view.datepicker.views.ChangeBirthDialog;
import com.calrira.base.app.mylocation.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SignInHistoryActivity extends BaseAutoActivity implements
		AMap.OnMyLocationChangeListener,
		XListView.IXListViewListener {
	/**
	 * ButterKnife.bind in onCreate fills these view fields from the ids in their annotations, so
	 * they are unusable before that call.
	 */
	@BindView(R.id.list)
	XListView mListData;
	@BindView(R.id.layout_topbar_btn_left)
	Button mBtnLeft;
	@BindView(R.id.layout_topbar_textview_title)
	TextView mTvTitle;
	@BindView(R.id.view_refresh)
	PullToRefreshView mRefreshView;
	@BindView(R.id.tv_date)
	TextView mTvDate;
	@BindView(R.id.scroll_view_zu)
	ScrollView mScrollView;
	@BindView(R.id.tv_firstname)
	TextView mTvFirstname;
	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.signin_count)
	TextView mTvTimes;
	@BindView(R.id.tv_company)
	TextView mTvCompany;
	@BindView(R.id.map)
	MapView mMapView;
	/**
	 * Built in initView from mArrayList and handed mArrayList again through setDataList after each
	 * response.
	 */
	private SignInHistoryAdapter mSiginHistory;
	/**
	 * One-based page index sent as pnum; fresh loads reset it to 1 and load-more increments it
	 * before the request.
	 */
	int currentPage = 1;
	/**
	 * Set when paging forward; requestCallBack then treats an empty page as "no more", steps
	 * the page back, and clears the flag. requestFailed steps back and clears it too.
	 */
	boolean isLoadMore = false;
	AMap aMap;
	private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
	private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
	/**
	 * Rows accumulated across pages, each a map of server keys plus the date and time keys added
	 * by getSplitList; it is created in initView.
	 */
	LinkedList<Map<String, String>> mArrayList;
	/**
	 * Target user, read from the userId intent extra and sent with every history request and to
	 * the trail screen.
	 */
	String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in_history);
		ButterKnife.bind(this);
		ExitSystemTask.getInstance().putActivity("SignInHistoryActivity", this);
		// The map view needs onCreate with the saved state before initMap calls getMap on it.
		mMapView.onCreate(savedInstanceState);
		initMap();
		initView();
		// The name extra fills the name label, and its first character fills the initial badge; an
		// empty name leaves the badge unset.
		String name = getIntent().getStringExtra("name");
		if (name.length() > 0) {
			mTvFirstname.setText(name.substring(0, 1));
		}
		mTvName.setText(name);
		// The label starts at the current month in yyyy-MM form and must be set before
		// sendRequest, which reads it as the signDate filter.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		mTvDate.setText(sdf.format(new Date()));
		userId = getIntent().getStringExtra("userId");
		mTvCompany.setText(MyApplication.sApp.getUserInfo().getCompanyName());
		// First load is page 1 of the current month; initView has already created mArrayList for
		// requestCallBack to append to.
		sendRequest();
	}

	public void initView() {
		// PullToRefreshView drives paging: a header pull restarts from page 1 and a footer pull
		// asks for the next page.
		mRefreshView.mFooterView.setVisibility(View.VISIBLE);
		mRefreshView
				.setOnNewHeaderRefreshListener(new OnNewHeaderRefreshListener()
		{
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				mArrayList.clear();
				currentPage = 1;
				sendRequest();
				// The pull indicator is completed right after sendRequest returns, not in
				// requestCallBack.
				mRefreshView.onHeaderRefreshComplete();
			}
		});
		mRefreshView
				.setOnNewFooterRefreshListener(new OnNewFooterRefreshListener()
		{
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				isLoadMore = true;
				currentPage++;
				sendRequest();
				mRefreshView.onFooterRefreshComplete();
			}
		});
		mArrayList = new LinkedList<Map<String, String>>();
		mSiginHistory = new SignInHistoryAdapter(SignInHistoryActivity.this,
				mArrayList);
		// The list's own pull gestures are switched off, leaving PullToRefreshView as the paging
		// control; onRefresh and onLoadMore below repeat its handlers.
		mListData.setPullRefreshEnable(false);
		mListData.setPullLoadEnable(false);
		mListData.setAdapter(mSiginHistory);
		mListData.setSelector(new ColorDrawable());
		mSiginHistory.setPhotoClickListener(new IOnPhotoClickListener() {
			@Override
			public void onPhotoClick(int position) {
				Bundle bundle = new Bundle();
				// The position indexes mArrayList directly, and that row's img value goes to
				// PhotoViewActivity as the url extra.
				bundle.putString("url", mArrayList.get(position).get("img"));
				startNextActivity(bundle, PhotoViewActivity.class);
			}
		});
	}

	@Override
	public void configActionBar() {
		mTvTitle.setText("签到记录");
		mBtnLeft.setVisibility(View.VISIBLE);
	}

	@OnClick({ R.id.layout_topbar_btn_left, R.id.ll_date, R.id.btn_trail })
	void onClick(View v) {
		// A click is dropped when util.check returns true for its id.
		if (util.check(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.layout_topbar_btn_left:
			onBackPressed();
			break;

		case R.id.ll_date:
			datePicker(mTvDate);
			break;
		case R.id.btn_trail:
			// The trail screen gets type 2 with the user's id, name and the sign-in count
			// currently shown in mTvTimes.
			Bundle arg = new Bundle();
			arg.putInt("type", 2);
			arg.putString("userId", userId);
			arg.putString("name", mTvName.getText().toString());
			arg.putString("times", mTvTimes.getText().toString());
			startNextActivity(arg, FootmarkPersonActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Each time the window gains focus, the outer scroll view jumps back to the top.
			mScrollView.scrollTo(0, 0);
		}
	}

	public void initMap() {
		if (aMap == null) {
			aMap = mMapView.getMap();
		}
		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);
		// Zoom 15.1 is set here and reapplied on every location fix in onMyLocationChange.
		CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15.1f);
		aMap.moveCamera(cameraUpdate);
		aMap.setMyLocationEnabled(true);
		setupLocationStyle();
		aMap.setOnMyLocationChangeListener(this);
	}

	/**
	 * 设置显示定位小蓝点
	 */
	private void setupLocationStyle() {
		// 自定义样式
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// A location fix is requested every 5000 ms, so onMyLocationChange can fire at that rate.
		myLocationStyle.interval(5000);
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0)); // 设置透明
		myLocationStyle.strokeWidth(5); // 设置圆形的边框粗细
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
		myLocationStyle.myLocationIcon(
				BitmapDescriptorFactory.fromView(drawIconView(""))); // 设置小蓝点的图标
		aMap.setMyLocationStyle(myLocationStyle);
	}

	/**
	 * Inflates the map marker layout and puts number into its number text; setupLocationStyle
	 * passes an empty string, so the marker shows no text.
	 */
	private View drawIconView(String number) {
		ViewGroup v = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.layout_marker_map, null);
		((android.widget.TextView) v.findViewById(R.id.number)).setText(number);
		return v;
	}
	@Override
	public void onMyLocationChange(Location location) {
		// A null fix is ignored; otherwise only the zoom is reset, and the camera is not moved to
		// the fix's coordinates here.
		if (location != null) {
			CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15.1f);
			aMap.moveCamera(cameraUpdate);
		}
	}

	private void sendRequest() {
		// signDate is the month label, pnum the current page, num a page size of 10, and userId
		// the target user; the reply is handled in requestCallBack under RequestType.myFootprint.
		Map<String, String> data = new HashMap<>();
		data.put("signDate", mTvDate.getText().toString());
		data.put("pnum", currentPage + "");
		data.put("num", "10");
		data.put("userId", userId);
		sendRequest(client.myFootprint(data), RequestType.myFootprint);
	}

	@Override
	public void requestCallBack(String result, RequestType requestType) {
		switch (requestType) {
		case myFootprint:
			SignHistory sign = mGson.fromJson(result, SignHistory.class);
			// Every reply, including an empty load-more page, overwrites the header count.
			mTvTimes.setText(sign.getSignTimes());
			LinkedList<Map<String, String>> list = sign.getSigns();
			// The flag is copied and cleared first, so it is reset on every reply whether or not
			// the early return below is taken.
			boolean loadMore = isLoadMore;
			isLoadMore = false;
			// An empty load-more page means there are no further records, so the page bump is
			// undone and the list is left alone; asking for page 3 and getting nothing sets
			// currentPage back to 2.
			if (loadMore && (list == null || list.size() <= 0)) {
				currentPage--;
				// The clamp keeps the page index at least 1.
				if (currentPage <= 0) {
					currentPage = 1;
				}
				return;
			}
			// Rows are appended; callers that start over clear the list first. No list adds none.
			if (list != null) {
				mArrayList.addAll(getSplitList(list));
			}
			mSiginHistory.setDataList(mArrayList);
			mSiginHistory.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void requestFailed(String error, RequestType requestType) {
		// A failed load-more undoes its page increment, so the next one asks for the same page.
		if (isLoadMore) {
			isLoadMore = false;
			currentPage--;
		}
	}

	@Override
	public void onPause() {
		// Each lifecycle override forwards its event to mMapView so the map pauses, resumes, saves
		// and releases along with the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onRefresh() {
		// Same reset as the header pull: clear the rows, go back to page 1 and request again.
		mArrayList.clear();
		currentPage = 1;
		sendRequest();
		mListData.stopRefresh();
		mListData.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		// Same step as the footer pull; requestCallBack and requestFailed undo the increment when
		// nothing comes back.
		isLoadMore = true;
		currentPage++;
		sendRequest();
		mListData.stopRefresh();
		mListData.stopLoadMore();
	}

	private void selectStartDate(final TextView view) {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				R.style.TimeTranslucent_NoTitle,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker datePicker, int year,
							int monthOfYear, int dayOfMonth) {
						int mon = monthOfYear + 1;
						String date = year
								+ "-"
								+ (mon < 10 ? ("0" + mon) : (mon + ""));
						view.setText(date);
						sendRequest();
					}
				}, calendar.get(Calendar.YEAR), // 初始化日期/时间
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	private void datePicker(final TextView view) {
		Calendar calendar = Calendar.getInstance();
		ChangeBirthDialog birthDialog = new ChangeBirthDialog(this, false);
		// The dialog is seeded with the current time; Calendar months are zero-based, hence the
		// +1.
		birthDialog.setDate(calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), false);
		birthDialog.getWindow().setGravity(Gravity.BOTTOM);
		birthDialog.getWindow().setWindowAnimations(R.style.MyDialog);
		birthDialog.show();
		// The listener is attached after show and runs when the user confirms a choice.
		birthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
			@Override
			public void onClick(String year, String month, String day,
								String hour, String min) {
				// A month or day below 10 gets a leading zero, tested after its suffix character
				// is stripped, so a month of "3月" becomes "03月".
				if (Integer.valueOf(month.replace("月", "")) < 10) {
					month = "0" + month;
				}
				if (Integer.valueOf(day.replace("日", "")) < 10) {
					day = "0" + day;
				}
				// Only the year and month form the label: the year suffix becomes "-" and the
				// month suffix is dropped, giving the yyyy-MM form used by the first label and the
				// signDate filter.
				String time = year + month;
				time = time.replace("年", "-").replace("月", "");
				view.setText(time);
				// Picking a month starts over: the rows are cleared and page 1 of the new month is
				// requested.
				mArrayList.clear();
				currentPage = 1;
				sendRequest();
			}
		});
	}

	// splits each "signDate" into separate "date" and "time" entries
	private LinkedList<Map<String, String>> getSplitList(
			LinkedList<Map<String, String>> list) {
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> item = list.get(i);
			// A value with no space adds neither key, and anything after a second space is
			// ignored.
			String[] split = item.get("signDate").split(" ");
			if (split.length > 1) {
				item.put("date", split[0]);
				item.put("time", split[1]);
			}
			list.set(i, item);
		}
		// Items are changed in place, and the same list is returned for requestCallBack to append.
		return list;
	}
}
