/*
 * Shows a screen with a top bar titled 轨迹 and a visible back button that calls onBackPressed.
 * onCreate sets the layout, binds the views and registers the activity with ExitSystemTask under
 * the key "TrailActivity". Its request callbacks and initMap do nothing.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;

public class TrailActivity extends BaseAutoActivity {
    @BindView(R.id.layout_topbar_btn_left)
    Button mBtnLeft;
    @BindView(R.id.layout_topbar_textview_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail);
        // Must follow setContentView, since binding looks up views in the content just set.
        ButterKnife.bind(this);
        ExitSystemTask.getInstance().putActivity("TrailActivity", this);
    }

    @Override
    public void configActionBar() {
        // Titles the bar and shows the left button, which the click handler wires to back
        // navigation.
        mTvTitle.setText("轨迹");
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layout_topbar_btn_left})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_topbar_btn_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestCallBack(String result, RequestType requestType) {

    }

    @Override
    public void requestFailed(String result, RequestType requestType) {

    }

    public void initMap() {
    }

}
