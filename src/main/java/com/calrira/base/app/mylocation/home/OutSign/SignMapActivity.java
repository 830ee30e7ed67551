/*
 * Sign-in screen with a title bar that hosts SignInFragment in fragment_container. The back button
 * leaves the screen. The footmark button opens FootmarkMapActivity and closes this screen.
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

public class SignMapActivity extends BaseAutoActivity implements SignInFragment.OnFragmentInteractionListener {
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
        setContentView(R.layout.activity_sign_map);
        ButterKnife.bind(this);
        ExitSystemTask.getInstance().putActivity("SignMapActivity",this);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one already added, and adding again would stack a second copy.
        if (savedInstanceState == null)
            initFragment();
    }

    @Override
    public void configActionBar() {
        mTvTitle.setText("签到");
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    /**
     * commit schedules the add rather than running it at once.
     */
    private void initFragment() {
        SignInFragment fragment = new SignInFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,fragment).commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @OnClick({R.id.layout_topbar_btn_left,R.id.btn_signin,R.id.btn_footmark})
    void onClick(View v){
        // A click is dropped when util.check returns true for its id.
        if (util.check(v.getId())){
            return;
        }
        switch (v.getId()){
            case R.id.layout_topbar_btn_left:
                super.onBackPressed();
                break;
            case R.id.btn_footmark:
                // No extras are passed, and finish removes this screen, so going back from the
                // footmark map does not return here.
                startNextActivity(null,FootmarkMapActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void requestCallBack(String result, RequestType requestType) {
    }

    @Override
    public void requestFailed(String error, RequestType requestType) {
    }
}
