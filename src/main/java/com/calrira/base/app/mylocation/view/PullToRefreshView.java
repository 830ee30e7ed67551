/*
 * Places a clickable header before the XML children of a vertical LinearLayout and a clickable
 * footer after them, once inflation has finished. A click on either end sets that end's busy flag,
 * switches its text to a loading string and calls that end's listener. Further clicks on that end
 * are ignored until the matching complete method clears the flag and restores the idle text. The
 * header and footer refresh independently of each other.
 */
package com.calrira.base.app.mylocation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrira.base.app.mylocation.R;

/**
 * 纵向布局，在 XML 中的内容前加刷新头、后加加载更多尾。
 * 点击头部回调 onHeaderRefresh，点击尾部回调 onFooterRefresh；完成前不会重复回调。
 */
public class PullToRefreshView extends LinearLayout {

    private TextView mHeaderView;
    /**
     * Public, so any caller can change the footer's visibility. mFooterText refers to this same
     * view, because the footer layout's root is cast to a TextView.
     */
    public View mFooterView;
    private TextView mFooterText;

    private OnNewHeaderRefreshListener mOnHeaderRefreshListener;
    private OnNewFooterRefreshListener mOnFooterRefreshListener;
    /**
     * One busy flag per end. A click sets it, and only the matching complete method clears it, so
     * if a listener never calls that method, its end stops responding.
     */
    private boolean mHeaderRefreshing;
    private boolean mFooterRefreshing;

    public PullToRefreshView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated here rather than in a constructor, because the XML children exist only now;
        // attachToRoot is false so that addView chooses the position.
        mHeaderView = (TextView) inflater.inflate(R.layout.pull_to_refresh_header, this, false);
        mHeaderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click made while no listener is set leaves the flag down, so a listener set
                // later still receives the next click.
                if (mHeaderRefreshing || mOnHeaderRefreshListener == null) {
                    return;
                }
                mHeaderRefreshing = true;
                mHeaderView.setText(R.string.xlistview_loading);
                mOnHeaderRefreshListener.onHeaderRefresh(PullToRefreshView.this);
            }
        });
        // Index 0 puts the header above every inflated child, while the footer below is appended
        // after all of them.
        addView(mHeaderView, 0);

        mFooterView = inflater.inflate(R.layout.pull_to_refresh_footer, this, false);
        // The footer layout's root must be a TextView, or this cast throws ClassCastException
        // during onFinishInflate.
        mFooterText = (TextView) mFooterView;
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFooterRefreshing || mOnFooterRefreshListener == null) {
                    return;
                }
                mFooterRefreshing = true;
                mFooterText.setText(R.string.xlistview_loading);
                mOnFooterRefreshListener.onFooterRefresh(PullToRefreshView.this);
            }
        });
        addView(mFooterView);
    }

    public void setOnNewHeaderRefreshListener(OnNewHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnNewFooterRefreshListener(OnNewFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    /**
     * Calling this when no refresh is pending only resets the header text.
     */
    public void onHeaderRefreshComplete() {
        mHeaderRefreshing = false;
        mHeaderView.setText(R.string.xlistview_header_normal);
    }

    public void onFooterRefreshComplete() {
        mFooterRefreshing = false;
        mFooterText.setText(R.string.xlistview_footer_normal);
    }

    public interface OnNewHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnNewFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
