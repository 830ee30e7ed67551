/*
 * Wraps a platform DatePicker in a title-less dialog with confirm and cancel buttons. setDate
 * seeds both the picker and the stored hour and minute. On confirm, the handler reads the picker's
 * current values, appends a unit suffix to each, passes them to the listener and then dismisses
 * the dialog. Cancel dismisses without any callback.
 */
package com.calrira.base.app.mylocation.view.datepicker.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import com.calrira.base.app.mylocation.R;

/**
 * 底部日期选择对话框。确定后回调 年/月/日/时/分，带单位后缀且不补零，如 "2026年" "3月" "5日"。
 * 没有时间选择，时和分原样返回 setDate 传入的值。
 */
public class ChangeBirthDialog extends Dialog {

    private DatePicker mDatePicker;
    private OnBirthListener mListener;
    /**
     * Both default to 0 until setDate runs, so without a setDate call the callback reports "0时"
     * and "0分".
     */
    private int mHour;
    private int mMinute;

    public ChangeBirthDialog(Context context) {
        this(context, true);
    }

    /**
     * @param showDay false 为按月选择：隐藏"日"，回调中的日仍是设置的那一天
     */
    public ChangeBirthDialog(Context context, boolean showDay) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_birth);
        mDatePicker = (DatePicker) findViewById(R.id.change_birth_picker);
        if (!showDay) {
            // Looks up the platform's internal day spinner by its framework id name. If the name
            // resolves to nothing or no child matches, day is null and the day field stays
            // visible.
            View day = mDatePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.change_birth_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getMonth() is 0-based, so a picker showing March returns 2 and the callback
                    // receives "3月".
                    mListener.onClick(mDatePicker.getYear() + "年", (mDatePicker.getMonth() + 1) + "月",
                            mDatePicker.getDayOfMonth() + "日", mHour + "时", mMinute + "分");
                }
                // Dismisses even when no listener is set, so confirm always closes the dialog.
                dismiss();
            }
        });
        findViewById(R.id.change_birth_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * @param month 从 1 开始的月份
     * @param showTime 本对话框不选时间，此参数不起作用（调用方都传 false）
     */
    public void setDate(int year, int month, int day, int hour, int minute, boolean showTime) {
        // Converts the 1-based month to the picker's 0-based month; for example, month 12 becomes
        // picker month 11.
        mDatePicker.updateDate(year, month - 1, day);
        mHour = hour;
        mMinute = minute;
    }

    public void setBirthdayListener(OnBirthListener listener) {
        mListener = listener;
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day, String hour, String min);
    }
}
