/*
 * Lists one project's sign-in history from string maps, grouping rows under a date header that
 * appears only on the first row of each date. Each bind fills the location, address, remark,
 * customer and time texts. It loads the "img" value into the photo view through
 * BitmapAsset.loadImage and hides that view when the value is empty. getSectionForPosition gives a
 * row's date, and getPositionForSection finds the earliest row with that date; a row shows the
 * header only when the two agree. Photo taps report the row position to IOnPhotoClickListener.
 */
package com.calrira.base.app.mylocation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.ViewHolder;
import com.calrira.base.app.mylocation.utill.BitmapAsset;

import java.util.LinkedList;
import java.util.Map;

/**
 * @describe 单一项目历史签到统计适配器
 */
public class SignInHistoryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, and getView and the section methods read it directly; getCount returns 0
     * when it is null, so no rows are bound then.
     */
    public LinkedList<Map<String, String>> dataList;
    private IOnPhotoClickListener photoClickListener;

    public SignInHistoryAdapter(Context context, LinkedList<Map<String, String>> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void setDataList(LinkedList<Map<String, String>> dataList) {
        this.dataList = dataList;
    }

    public void setPhotoClickListener(IOnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public int getCount() {
        return (null != this.dataList) ? this.dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (dataList != null && dataList.size() > position) ? dataList
                .get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        Map<String, String> map = dataList.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_history_sign_complate, null);
        }
        final TextView tvDate = (TextView) convertView.findViewById(R.id.tv_date);
        final TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        final TextView tvAddress = ViewHolder.get(convertView, R.id.tv_address);
        final TextView tvRemark = ViewHolder.get(convertView, R.id.tv_remark);
        final TextView tvContact = ViewHolder.get(convertView, R.id.tv_contact);
        final TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
        final ImageView ivPhoto = ViewHolder.get(convertView, R.id.iv_photo);
        tvName.setText(map.get("location"));
        tvAddress.setText(map.get("address"));
        tvRemark.setText(map.get("remark"));
        tvContact.setText(map.get("customer"));
        tvTime.setText(map.get("time"));
        BitmapAsset.loadImage(mContext, map.get("img"), ivPhoto, R.drawable.ic_launcher);
        String section = getSectionForPosition(position);
        // Headers need rows of one date to be adjacent. Dates A, A, B give headers on rows 0 and
        // 2, but A, B, A gives row 2 no header, because row 0 is the first A.
        if (position == getPositionForSection(section)) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(map.get("date"));
        } else {
            tvDate.setVisibility(View.GONE);
        }
        ivPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (photoClickListener != null) {
                    photoClickListener.onPhotoClick(position);
                }
            }
        });
        // Requires a non-null "img" value in every map. INVISIBLE keeps the photo's space in the
        // layout, unlike GONE.
        if (map.get("img").equals("")) {
            ivPhoto.setVisibility(View.INVISIBLE);
        } else {
            ivPhoto.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public interface IOnPhotoClickListener {

        void onPhotoClick(int position);
    }

    /**
     * Returns the row's "date" value, which serves as its section key.
     */
    public String getSectionForPosition(int position) {
        Map<String, String> map = dataList.get(position);
        return map.get("date");
    }

    public int getPositionForSection(String section) {
        // Scans from the start on every call, so each bind costs time in proportion to the rows
        // before the match, and every scanned row needs a non-null date.
        for (int i = 0; i < getCount(); i++) {
            Map<String, String> map = dataList.get(i);
            String date = map.get("date");
            if (date.equals(section)) {
                return i;
            }
        }
        // Not reached from getView, because the section comes from the list itself, so the scan
        // finds it at or before that row.
        return -1;
    }
}
