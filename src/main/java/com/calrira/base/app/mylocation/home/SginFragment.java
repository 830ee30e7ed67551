/*
 * Shows the logged-in user's attendance records for one day and starts a sign-in for today's open
 * entries. onResume and the date picker call getDateRequest, whose signinList reply refills the
 * AttendRecordAdapter and keeps the wifi and GPS settings in fields. getInfoDateRequest's reply
 * fills the name and department headers. A tap on an entry's state runs the callback set in
 * onCreateView: it needs today's date in mTvTime and a signResult of "0", may ask for
 * confirmation, and then opens SginActivity with the stored settings. Pull gestures on the list
 * only end their indicators.
 */
package com.calrira.base.app.mylocation.home;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.calrira.base.app.mylocation.BaseFragment;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.AttendInfo;
import com.calrira.base.app.mylocation.bean.AttendList;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.view.XXYYDialog;
import com.calrira.base.app.mylocation.view.xlistview.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Receives the XListView's pull-to-refresh and load-more gestures through onRefresh and
 * onLoadMore.
 */
public class SginFragment extends BaseFragment
    implements XListView.IXListViewListener {
  @BindView(R.id.img) Button mBtnStrName;
  @BindView(R.id.layout_s) LinearLayout layoutS;
  @BindView(R.id.layout_top_s) RelativeLayout layoutTopS;
  @BindView(R.id.list_sgin) XListView listSgin;
  @BindView(R.id.tv_show_name) TextView tvShowName;
  @BindView(R.id.tv_show_depart) TextView tvShowDepart;
  @BindView(R.id.layout_time_11) LinearLayout mLayoutTime;
  @BindView(R.id.tv_time) TextView mTvTime;

  /**
   * Both values come from the last signinList reply and are null until the first one arrives; they
   * are passed to SginActivity as "wifiInfo" and "isSgin".
   */
  private String wifi;
  private String isGPS;
  private AttendRecordAdapter mRecordAdapter;

  @Override public View onCreateView(LayoutInflater inflater, final ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragmen_sgin, container, false);
    ButterKnife.bind(this, view);
    Log.d("API result", "ssssssssssssssssssss" + MyApplication.sApp.getUserInfo().getUserId());
    mRecordAdapter = new AttendRecordAdapter(getActivity());
    listSgin.setPullRefreshEnable(true);
    listSgin.setPullLoadEnable(true);
    listSgin.setPullRefreshEnable(true);
    listSgin.setXListViewListener(this);
    // The load-more footer is hidden, and onLoadMore and onRefresh only stop the indicators, so no
    // rows are ever fetched by pulling or paging.
    listSgin.mFooterView.setVisibility(View.GONE);
    // mTvTime starts at today in the same yyyy-MM-dd form the date picker writes, so the tap
    // callback's comparison with today holds until another day is picked.
    SimpleDateFormat simpleformat = new SimpleDateFormat("yyyy-MM-dd");
    mTvTime.setText(simpleformat.format(new Date()).toString());
    mRecordAdapter.notifyDataSetChanged();
    listSgin.setAdapter(mRecordAdapter);
    mRecordAdapter.notifyDataSetChanged();
    // Runs when an entry's state is tapped; position indexes the adapter's listSearchLeft.
    mRecordAdapter.setmOnClickStateClick(new AttendRecordAdapter.OnClickStateClick() {
      @Override public void OnClickState(int position, final String dutyType) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Other days are view-only: the shown text is compared with today formatted the same way,
        // and any difference returns without action.
        if (!mTvTime.getText().toString().equals(dateFormat.format(new Date()).toString())) {
          return;
        } else {
          final AttendInfo mAttendInfo = mRecordAdapter.listSearchLeft.get(position);
          // Only entries whose signResult is "0" can be signed; any other result ends the tap
          // here.
          if (!"0".equals(mRecordAdapter.listSearchLeft.get(position).getSignResult())) {
            return;
          } else {
            // dutyType "1" skips the time check and signs straight away. Any other state first
            // compares the duty time with the current time.
            if (!dutyType.equals("1")) {
              String time = mRecordAdapter.listSearchLeft.get(position).getDutyTime();
              try {
                // Both values are parsed with only hours, minutes and seconds, so they share one
                // base day and compare by time of day alone. For example, duty "18:00:00" at
                // 17:30:00 gives dutyDate > nowDate, so the early-leave confirmation is shown.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                try {
                  Date dutyDate = format.parse(time);
                  Date nowDate = format.parse(format.format(new Date()));
                  if (dutyDate.getTime() > nowDate.getTime()) {
                    // The early case opens SginActivity only after the user confirms; cancel just
                    // closes the dialog and leaves the entry as it was.
                    final XXYYDialog dialog =
                        new XXYYDialog(getActivity(), XXYYDialog.DialogType.TWO_BUTTON);
                    dialog.setText(getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel));
                    dialog.setDesc("还未到下班时间确定要早退吗");
                    dialog.setOnDialogLister(new XXYYDialog.OnDialogListener() {
                      @Override public void onConfirm() {
                        dialog.dismiss();
                          // signResult is read again from the captured AttendInfo when Confirm is
                          // pressed; the bundle carries the same five keys as the two direct
                          // paths.
                          if ("0".equals(mAttendInfo.getSignResult()) || "4"
                              .equals(mAttendInfo.getSignResult())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("wifiInfo", wifi);
                            bundle.putString("isSgin", isGPS);
                            bundle.putString("registerType", mAttendInfo.getRegisterType());
                            bundle.putString("wifiMac", mAttendInfo.getWifiMac());
                            bundle.putString("mFlag", mAttendInfo.getDutyType());
                            startNextActivity(bundle, SginActivity.class);
                          }
                      }

                      @Override public void onCancle() {
                        dialog.dismiss();
                      }
                    });
                    dialog.show();
                  } else {
                    if ("0".equals(mAttendInfo.getSignResult()) || "4"
                        .equals(mAttendInfo.getSignResult())) {
                      Bundle bundle = new Bundle();
                      bundle.putString("wifiInfo", wifi);
                      bundle.putString("isSgin", isGPS);
                      bundle.putString("registerType", mAttendInfo.getRegisterType());
                      bundle.putString("wifiMac", mAttendInfo.getWifiMac());
                      bundle.putString("mFlag", mAttendInfo.getDutyType());
                      startNextActivity(bundle, SginActivity.class);
                    }
                  }
                } catch (ParseException e) {
                  e.printStackTrace();
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              if ("0".equals(mAttendInfo.getSignResult()) || "4"
                  .equals(mAttendInfo.getSignResult())) {
                Bundle bundle = new Bundle();
                bundle.putString("registerType", mAttendInfo.getRegisterType());
                bundle.putString("wifiInfo", wifi);
                bundle.putString("isSgin", isGPS);
                bundle.putString("wifiMac", mAttendInfo.getWifiMac());
                bundle.putString("mFlag", mAttendInfo.getDutyType());
                startNextActivity(bundle, SginActivity.class);
              }
            }
          }
        }

      }
    });
    return view;
  }

  /**
   * Every resume reloads the records of the date mTvTime shows (today until another is picked) and
   * the profile.
   */
  @Override public void onResume() {
    super.onResume();
    getDateRequest(mTvTime.getText().toString());
    getInfoDateRequest();
  }

  /**
   * Asks for one yyyy-MM-dd day's records of the logged-in user; the reply comes back to
   * requestCallBack as signinList.
   */
  protected void getDateRequest(String date) {
    Map<String, String> param = new HashMap<>();
    param.put("userId", MyApplication.sApp.getUserInfo().getUserId());
    param.put("time", date);
    sendRequest(client.getSigninInfo(param), RequestType.signinList, false);
  }

  /**
   * Asks for the logged-in user's profile; the reply comes back as personalInfo.
   */
  protected void getInfoDateRequest() {
    Map<String, String> param = new HashMap<>();
    param.put("userId", MyApplication.sApp.getUserInfo().getUserId());
    sendRequest(client.personalInfo(param), RequestType.personalInfo, false);
  }

  @Override public void requestCallBack(String result, RequestType requestType) {
    Map<String, String> map;
    switch (requestType) {
      case signinList:
        AttendList list;
        // The reply is parsed as AttendList; its wifi and GPS values are kept for later taps, and
        // its rows replace the adapter's.
        list = mGson.fromJson(result, new TypeToken<AttendList>() {
        }.getType());
        wifi = list.getWifi();
        isGPS = list.getGpsSignin();
        LinkedList<AttendInfo> listRecord = list.getInfos();
        // The old rows are cleared before the new list is set and the list is redrawn.
        mRecordAdapter.listSearchLeft.clear();
        mRecordAdapter.setListSearchLeft(listRecord);
        mRecordAdapter.notifyDataSetChanged();
        break;
      case personalInfo:

        // The profile reply is a flat string map; the first character of userName becomes the
        // round button's label.
        map = mGson.fromJson(result, new TypeToken<Map<String, String>>() {
        }.getType());
        tvShowName.setText(map.get("userName"));
        tvShowDepart.setText(map.get("department"));
        mBtnStrName.setText(map.get("userName").substring(0, 1));
        break;
    }
  }

  /**
   * A failure of either request only shows its message; the list and headers keep what they showed
   * before.
   */
  @Override public void requestFailed(String message, RequestType requestType) {
    showToast(message);
  }

  /**
   * Picking a date rewrites mTvTime and reloads that day's records at once; a later onResume
   * reloads the picked day, not today.
   */
  @OnClick(R.id.layout_time_11) void onClick(View view) {
    switch (view.getId()) {
      case R.id.layout_time_11:
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog =
            new DatePickerDialog(getActivity(), R.style.TimeTranslucent_NoTitle,
                new DatePickerDialog.OnDateSetListener() {
                  public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // The picker's month is zero-based, so it is shifted by one, and month and day
                    // are padded to two digits: month 2 and day 7 give "-03-07", which matches the
                    // yyyy-MM-dd text compared in the tap callback.
                    String selectedDate =
                        year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-"
                            + (day < 10 ? "0" + day : day) + "";
                    mTvTime.setText(selectedDate);
                    getDateRequest(mTvTime.getText().toString());
                  }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        break;
    }
  }

  /**
   * Neither gesture loads data; both only end the refresh and load-more indicators.
   */
  @Override public void onRefresh() {
    listSgin.stopLoadMore();
    listSgin.stopRefresh();
  }

  @Override public void onLoadMore() {
    listSgin.stopLoadMore();
    listSgin.stopRefresh();
  }
}
