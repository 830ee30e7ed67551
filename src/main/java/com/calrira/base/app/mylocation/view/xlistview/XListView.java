/*
 * Extends ListView with a header row that starts a refresh when tapped and a footer row that
 * starts load-more when tapped or when scrolling stops with the last row visible. Both paths go
 * through guarded start methods that check an enable flag and a busy flag, set the busy flag,
 * switch the text to a loading string and call the single listener. stopRefresh and stopLoadMore
 * clear the busy flags and restore the idle texts. The view registers itself as its own scroll
 * listener.
 */
package com.calrira.base.app.mylocation.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrira.base.app.mylocation.R;

/**
 * 带刷新头和加载更多尾的 ListView。
 * 头部固定占第一行（点击刷新），所以条目点击的 position 要减 1；尾部点击或滑到底部时加载更多。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private TextView mHeaderText;
    public View mFooterView;
    private TextView mFooterText;

    private IXListViewListener mListener;
    /**
     * Refresh starts enabled, while load-more starts disabled and its footer starts hidden.
     */
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    /**
     * A busy flag stays set until the matching stop method runs, so each onRefresh or onLoadMore
     * must be answered by stopRefresh or stopLoadMore before the next one can fire.
     */
    private boolean mPullRefreshing;
    private boolean mPullLoading;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderText = (TextView) header.findViewById(R.id.xlistview_header_text);
        // Only the text inside the header takes clicks, not the whole header row.
        mHeaderText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        // isSelectable false keeps the header from acting as an item, but it still counts as
        // position 0 in onItemClick.
        addHeaderView(header, null, false);

        mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterText = (TextView) mFooterView.findViewById(R.id.xlistview_footer_text);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Kept GONE until setPullLoadEnable(true), which also keeps it from being tapped.
        mFooterView.setVisibility(GONE);
        addFooterView(mFooterView, null, false);

        // Registers through super because these scroll callbacks drive automatic load-more. A
        // later setOnScrollListener call by a caller would replace this listener and end that
        // behaviour.
        super.setOnScrollListener(this);
    }

    /** 关闭时隐藏头部内容，但保留头部这一行 */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderText.setText(R.string.xlistview_header_normal);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterText.setText(R.string.xlistview_footer_normal);
    }

    private void startRefresh() {
        if (!mEnablePullRefresh || mPullRefreshing) {
            return;
        }
        mPullRefreshing = true;
        mHeaderText.setText(R.string.xlistview_loading);
        // The flag and the loading text are set even when no listener is set, so the header then
        // stays in its loading state until stopRefresh.
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText(R.string.xlistview_loading);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and the footer, so with 10 items the count is 12, and
        // load-more starts when position 11 (the footer) is the last visible row at idle.
        // startLoadMore still applies its own enable and busy checks.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
