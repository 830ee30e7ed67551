/*
 * Shows each person from a list of string maps as a grid cell, with the full name and its first
 * character as an initial. The list and the click listener both come from setters, and getCount
 * treats a missing list as empty. Each bind fills a cell from the map's "userName" value. It also
 * sets a click handler on the cell's main layout that passes the position to
 * IOnMyItemClickListener.
 */
package com.calrira.base.app.mylocation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.ViewHolder;

import java.util.LinkedList;
import java.util.Map;

public class PersonGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Not set by the constructor and stays null until setDataList, so the grid shows no cells
     * before then.
     */
    private LinkedList<Map<String, String>> dataList;
    IOnMyItemClickListener myItemClickListener;

    public PersonGridAdapter(Context context) {
        this.mContext = context;

    }

    public void setDataList(LinkedList<Map<String, String>> dataList) {
        this.dataList = dataList;
    }

    public void setMyItemClickListener(IOnMyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public int getCount() {
        return (null != this.dataList) ? this.dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null rather than an exception.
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
        // Read before inflation, and relies on position being below the list size.
        Map<String, String> map = dataList.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_person_circle, null);
        }
        final LinearLayout layout = ViewHolder.get(convertView, R.id.ll_main);
        final TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        final TextView tvFirstname = ViewHolder.get(convertView, R.id.btn_firstname);
        String userName = map.get("userName");
        tvName.setText(userName);
        // The initial is the name's first character. "Zhang" gives "Z", while a null or empty name
        // leaves tvFirstname untouched.
        if (userName != null && userName.length() > 0) tvFirstname.setText(userName.substring(0, 1));

        // A new listener is set on each bind, so a reused cell reports its current position, not
        // the one it was first built for.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myItemClickListener != null) {
                    myItemClickListener.onMyClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Gets the clicked cell's position, which indexes the list given to setDataList.
     */
    public interface IOnMyItemClickListener {

        void onMyClick(int position);
    }
}
