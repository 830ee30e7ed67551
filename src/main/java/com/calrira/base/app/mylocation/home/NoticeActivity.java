/*
 * Shows notices in pages of 10 from the notice endpoint. Pull-to-refresh reloads page 1, and
 * load-more asks for the next page. pnum is the only paging state: it is set or advanced before a
 * request, and the two callbacks either keep it or step it back. Tapping an item that has
 * attachment IDs opens the download screen with the IDs and names; other taps do nothing.
 */
package com.calrira.base.app.mylocation.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.NoticeInfo;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;
import com.calrira.base.app.mylocation.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 公告列表，分页加载；有附件的公告点击后进入附件下载
 */
public class NoticeActivity extends BaseAutoActivity implements XListView.IXListViewListener {
    private XListView mListView;
    private NoticeAdapter mNoticeAdapter;
    /**
     * 1-based page number sent as pnum. Each page holds 10 items.
     */
    private int pnum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Registered under a fixed key so the exit helper can close it. A newer instance replaces
        // the older entry.
        ExitSystemTask.getInstance().putActivity("NoticeActivity", this);
        mListView = (XListView) findViewById(R.id.xlist_notice);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mNoticeAdapter = new NoticeAdapter(this);
        mNoticeAdapter.setmOnClickStateClick(new NoticeAdapter.OnClickStateClick() {
            @Override
            public void OnClickState(int position) {
                NoticeInfo info = mNoticeAdapter.mArrayList.get(position);
                // No attachment IDs means nothing to download, so the tap is ignored.
                if (TextUtils.isEmpty(info.getAttIDs())) {
                    return;
                }
                Bundle data = new Bundle();
                data.putString("attIDs", info.getAttIDs());
                data.putString("attNames", info.getAttNames());
                startNextActivity(data, ProcessDownActivity.class);
            }
        });
        mListView.setAdapter(mNoticeAdapter);
        findViewById(R.id.layout_topbar_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The first page is requested as soon as the screen is built, with pnum still 1.
        sendRequest(client.notice(getNoticeParams()), RequestType.notice);
    }

    @Override
    public void configActionBar() {
        ((TextView) findViewById(R.id.layout_topbar_textview_title)).setText("公告");
        ((Button) findViewById(R.id.layout_topbar_btn_left)).setVisibility(View.VISIBLE);
    }

    private Map<String, String> getNoticeParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.sApp.getUserInfo().getUserId());
        params.put("pnum", String.valueOf(pnum));
        params.put("num", "10");
        return params;
    }

    @Override
    public void onRefresh() {
        // Reset to 1 so requestCallBack clears the list before adding the fresh page.
        pnum = 1;
        sendRequestAsContr(client.notice(getNoticeParams()), RequestType.notice, false);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, and stepped back if the reply is empty or the request
        // fails. For example, at page 3 load-more sends pnum 4, and an empty reply restores 3.
        pnum++;
        sendRequestAsContr(client.notice(getNoticeParams()), RequestType.notice, false);
    }

    @Override
    public void requestCallBack(String result, RequestType type) {
        // Both indicators are stopped on every reply, since either gesture may have sent the
        // request.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        LinkedList<NoticeInfo> list = mGson.fromJson(result, new TypeToken<LinkedList<NoticeInfo>>() {
        }.getType());
        // Page 1 replaces the list, even with an empty reply. A later empty page leaves the list
        // as it was.
        if (pnum == 1) {
            mNoticeAdapter.mArrayList.clear();
        } else if (list.isEmpty()) {
            // 没有更多，页码退回
            pnum--;
            return;
        }
        mNoticeAdapter.mArrayList.addAll(list);
        mNoticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestFailed(String msg, RequestType type) {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Only a load-more failure rolls back. A failed refresh stays at page 1.
        if (pnum > 1) {
            pnum--;
        }
    }
}
