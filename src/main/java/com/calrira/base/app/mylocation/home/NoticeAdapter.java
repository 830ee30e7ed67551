/*
 * Feeds notice rows to a list view from a linked list of NoticeInfo items, with one row per item
 * in list order. Each row shows the item's type, time, title and HTML content, plus an attachment
 * icon when the item has attachment ids. A tap on a row is forwarded by position to an optional
 * listener. Replacing the list through its setter does not notify the view, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package com.calrira.base.app.mylocation.home;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.NoticeInfo;

import java.util.LinkedList;

public class NoticeAdapter extends BaseAdapter{

    private Context context;
    private OnClickStateClick mOnClickStateClick;

    /**
     * This list is public and replaceable, and getCount and getView read it on every pass, so it
     * must never be set to null.
     */
    public LinkedList<NoticeInfo> mArrayList;

    public interface OnClickStateClick{
        void OnClickState(int position);
    }

    public OnClickStateClick getmOnClickStateClick() {
        return mOnClickStateClick;
    }

    /**
     * A listener set after rows are drawn still receives their clicks, because each row's click
     * handler reads this field at click time.
     */
    public void setmOnClickStateClick(OnClickStateClick mOnClickStateClick) {
        this.mOnClickStateClick = mOnClickStateClick;
    }

    public NoticeAdapter(Context context){
        this.context = context;
        mArrayList = new LinkedList<>();
    }

    public LinkedList<NoticeInfo> getmArrayList() {
        return mArrayList;
    }

    public void setmArrayList(LinkedList<NoticeInfo> mArrayList) {
        this.mArrayList = mArrayList;
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself rather than the NoticeInfo, so callers must index
        // mArrayList with it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_notice,null);
        }
        // A new holder is bound on every call, even for a recycled view, which re-runs the view
        // lookup each time instead of caching it in a tag.
        ViewHolder holder = new ViewHolder(convertView);
        holder.tvTitle.setText(mArrayList.get(position).getType());
        holder.textView.setText(mArrayList.get(position).getTime());
        holder.tvContentTitle.setText(mArrayList.get(position).getTitle());
        // Content is parsed as HTML, so markup in the notice body is rendered as styled text
        // rather than shown raw.
        holder.tvContent.setText(Html.fromHtml(mArrayList.get(position).getContent()));
        // TextUtils.isEmpty is true for both null and "", so the attachment icon is shown only
        // when attachment ids are present and non-empty.
        if (TextUtils.isEmpty(mArrayList.get(position).getAttIDs())){
            holder.mImagFuj.setVisibility(View.GONE);
        }else {
            holder.mImagFuj.setVisibility(View.VISIBLE);

        }

        // The listener is replaced on each getView, so a recycled row reports its current position
        // rather than the one it first held; taps are ignored while no listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickStateClick!=null){
                mOnClickStateClick.OnClickState(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.img_round)
        ImageView imgRound;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.tv_content_title)
        TextView tvContentTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.img_fujian)
        ImageView mImagFuj;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
