/*
 * Full-screen viewer for one photo whose address comes in the "url" intent extra. It is loaded
 * with Glide and scaled to fit the view. The activity makes no requests of its own, so both
 * base-class request callbacks are left empty.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;

/**
 * 查看签到照片大图，"url" 为照片地址
 */
public class PhotoViewActivity extends BaseAutoActivity {
    /**
     * configActionBar reads these two fields, so they must be assigned before it runs.
     */
    Button mBtnLeft;
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ExitSystemTask.getInstance().putActivity("PhotoViewActivity", this);
        mBtnLeft = (Button) findViewById(R.id.layout_topbar_btn_left);
        mTvTitle = (TextView) findViewById(R.id.layout_topbar_textview_title);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView iv = (ImageView) findViewById(R.id.iv_photo);
        // fitCenter scales the whole photo into the view and keeps its aspect ratio. BitmapAsset
        // uses centerCrop instead, which fills the view.
        Glide.with(this).load(getIntent().getStringExtra("url")).fitCenter().into(iv);
    }

    @Override
    public void configActionBar() {
        mTvTitle.setText("照片");
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestCallBack(String result, RequestType type) {
    }

    @Override
    public void requestFailed(String msg, RequestType type) {
    }
}
