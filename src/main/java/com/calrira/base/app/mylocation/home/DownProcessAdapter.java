/*
 * List adapter for notice attachments: each row shows one DownInfo's attNames, and child views are
 * looked up through the ViewHolder tag cache. The list starts empty and is replaced wholesale by
 * setListdata.
 */
package com.calrira.base.app.mylocation.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.DownInfo;
import com.calrira.base.app.mylocation.bean.ViewHolder;

import java.util.LinkedList;
import java.util.List;

/**
 * 公告附件列表，每行一个附件名
 */
public class DownProcessAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and replaceable, so a caller can change the rows directly; the list view updates only
     * after notifyDataSetChanged.
     */
    public List<DownInfo> listdata;

    public DownProcessAdapter(Context context) {
        this.context = context;
        listdata = new LinkedList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show up after the
     * next notify.
     */
    public void setListdata(LinkedList<DownInfo> listdata) {
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, since entries carry no stable numeric id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused; new rows are inflated without a parent, so layout
            // parameters come from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_down_process, null);
        }
        // The first lookup per row stores the TextView in the row's tag, and later scrolls reuse
        // it.
        TextView tvName = ViewHolder.get(convertView, R.id.tv_down_name);
        tvName.setText(listdata.get(position).getAttNames());
        return convertView;
    }
}
