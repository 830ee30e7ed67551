/*
 * Lists point-of-interest results from the AMap search library, showing each one's title and
 * snippet with a mark beside the chosen row. Selection lives in two fields. selectedPosition
 * decides the mark when a row is bound, and preSelected holds the mark view shown most recently,
 * so a click can hide it without a rebind. A click on a row shows its mark, hides the previous
 * one, records the position and then reports it to IOnMyItemClickListener. The caller's list is
 * held by reference, not copied.
 */
package com.calrira.base.app.mylocation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.calrira.base.app.mylocation.R;

import java.util.List;

public class LocationSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<PoiItem> dataList;
    IOnMyItemClickListener itemClickListener;
    /**
     * Mark view shown by the latest click. It may belong to a recycled row now bound to another
     * position, which is why getView resets each mark from selectedPosition.
     */
    ImageView preSelected;
    /** Position of the last clicked row; each bind shows the mark only on that row. */
    int selectedPosition = -1;

    public LocationSelectAdapter(Context context, List<PoiItem> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void setDataList(List<PoiItem> dataList) {
        this.dataList = dataList;
    }

    public void setItemClickListener(IOnMyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getCount() {
        return (null != this.dataList) ? this.dataList.size() : 0;
    }

    @Override
    public PoiItem getItem(int position) {
        // Returns null past the end instead of throwing; for example, position 5 in a list of 5
        // gives null.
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

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_location_select, null);
        }
        final RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.main);
        final TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        final TextView tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
        final ImageView ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
        // Reads dataList directly, so it relies on position being below the list size, as getCount
        // provides while the list is unchanged.
        PoiItem item = dataList.get(position);
        tvName.setText(item.getTitle());
        tvAddress.setText(item.getSnippet());
        ivSelected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener a click changes nothing, not even the mark.
                if (itemClickListener != null) {
                    ivSelected.setVisibility(View.VISIBLE);
                    if (preSelected != null && preSelected != ivSelected) {
                        // 恢复上一个选中对象的状态
                        preSelected.setVisibility(View.INVISIBLE);
                    }
                    preSelected = ivSelected;
                    // Stored so later binds, including binds of recycled views, show the mark on
                    // this row only.
                    selectedPosition = position;
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the clicked row's position after the mark has already moved to it.
     */
    public interface IOnMyItemClickListener {

        void onItemClick(int position);
    }
}
