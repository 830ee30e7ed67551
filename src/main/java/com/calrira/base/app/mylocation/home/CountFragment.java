/*
 * Attendance statistics fragment: it shows how many records of each result code exist for a chosen
 * day. The day starts as today. Tapping the time row opens a date picker, and each choice, like
 * the first view creation, goes through getDateRequest. getDateRequest shows the formatted date
 * and sends the request with no dialog. requestCallBack counts signResult codes into five buckets
 * and writes each count to its TextView.
 */
package com.calrira.base.app.mylocation.home;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.calrira.base.app.mylocation.BaseFragment;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.AttendInfo;
import com.calrira.base.app.mylocation.bean.AttendList;
import com.calrira.base.app.mylocation.constant.RequestType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 考勤统计：所选日期各打卡结果的次数
 */
public class CountFragment extends BaseFragment {
    /**
     * Holds the selected day, starting at the current time; it is final, and only its fields
     * change.
     */
    private final Calendar mDate = Calendar.getInstance();
    private TextView mTvTime;
    private TextView mTvNormal;
    private TextView mTvLate;
    private TextView mTvEarly;
    private TextView mTvOther;
    private TextView mTvNone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_count, container, false);
        mTvTime = (TextView) view.findViewById(R.id.tv_count_time);
        mTvNormal = (TextView) view.findViewById(R.id.tv_count_normal);
        mTvLate = (TextView) view.findViewById(R.id.tv_count_late);
        mTvEarly = (TextView) view.findViewById(R.id.tv_count_early);
        mTvOther = (TextView) view.findViewById(R.id.tv_count_other);
        mTvNone = (TextView) view.findViewById(R.id.tv_count_none);
        view.findViewById(R.id.layout_count_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), R.style.TimeTranslucent_NoTitle,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // DatePicker months are zero-based like Calendar's, so the values
                                // pass through unchanged.
                                mDate.set(year, month, day);
                                getDateRequest();
                            }
                        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // The first request is sent before the view is returned; the TextViews are already found,
        // so getDateRequest can set the date text.
        getDateRequest();
        return view;
    }

    private void getDateRequest() {
        // The date is formatted as year-month-day with zero padding, and the same string is shown
        // and sent as "time".
        String time = new SimpleDateFormat("yyyy-MM-dd").format(mDate.getTime());
        mTvTime.setText(time);
        Map<String, String> param = new HashMap<>();
        param.put("userId", MyApplication.sApp.getUserInfo().getUserId());
        param.put("time", time);
        // False means no progress dialog; this fragment handles failures in an empty
        // requestFailed, so nothing is shown for them.
        sendRequest(client.getSigninInfo(param), RequestType.signinList, false);
    }

    @Override
    public void requestCallBack(String result, RequestType type) {
        AttendList list = mGson.fromJson(result, AttendList.class);
        // 下标即打卡结果：0 未打卡 1 正常 2 迟到 3 早退 4 其他
        int[] counts = new int[5];
        for (AttendInfo info : list.getInfos()) {
            counts[Integer.parseInt(info.getSignResult())]++;
        }
        mTvNone.setText(String.valueOf(counts[0]));
        mTvNormal.setText(String.valueOf(counts[1]));
        mTvLate.setText(String.valueOf(counts[2]));
        mTvEarly.setText(String.valueOf(counts[3]));
        mTvOther.setText(String.valueOf(counts[4]));
    }

    /**
     * Failures are ignored, and the counts from the previous day stay on screen.
     */
    @Override
    public void requestFailed(String msg, RequestType type) {
    }
}
