/*
 * Hosts the team footprint screen. onCreate places a TeamFootmarkFragment in fragment_container,
 * and the top bar shows a back button and the team title. The sign-in button opens SignMapActivity
 * in place of this screen, and the back button leaves the screen.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;

public class FootmarkMapActivity extends BaseAutoActivity implements TeamFootmarkFragment.OnFragmentInteractionListener {
    @BindView(R.id.layout_topbar_btn_left)
    Button mBtnLeft;
    @BindView(R.id.layout_topbar_textview_title)
    TextView mTvTitle;
    @BindView(R.id.btn_signin)
    ImageButton btnSignin;
    @BindView(R.id.btn_footmark)
    ImageButton btnFootmark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footmark_map);
        ButterKnife.bind(this);
        ExitSystemTask.getInstance().putActivity("FootmarkMapActivity", this);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }
        initFragment();
    }

    @Override
    public void requestFailed(String msg, RequestType requestType) {

    }

    @Override
    public void configActionBar() {
        mTvTitle.setText("团队足迹");
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    private void initFragment() {
        TeamFootmarkFragment teamFootmarkFragment = new TeamFootmarkFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, teamFootmarkFragment)
                .commit();
    }

    @OnClick({R.id.layout_topbar_btn_left, R.id.btn_signin, R.id.btn_footmark})
    void onClick(View v) {
        // When util.check returns true for the clicked id, nothing else happens.
        if (util.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_signin:
                // Starts the sign-in map with no extras and finishes this activity, so pressing
                // back from there does not return here.
                startNextActivity(null, SignMapActivity.class);
                finish();
                break;
            case R.id.layout_topbar_btn_left:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void requestCallBack(String result, RequestType requestType) {

    }

}
