/*
 * Hosts one of two fragments in R.id.fragment_container, a sign-in page or a team footmark page,
 * and switches between them from two tab buttons under a top bar. A fresh start adds the sign-in
 * fragment. After a restore the fragment manager brings back whichever fragment was showing, and
 * onCreate only matches the title and tab icons to it. Each tab tap replaces the container's
 * fragment with a new instance and sets the title and both icons, so the tab shown blue is the
 * page on screen.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public class SignAndFootmarkActivity extends BaseAutoActivity implements SignInFragment.OnFragmentInteractionListener,
		TeamFootmarkFragment.OnFragmentInteractionListener {


	@BindView(R.id.layout_topbar_textview_title)
	TextView mTvTitle;
	@BindView(R.id.layout_topbar_btn_left)
	Button mBtnLeft;

	@BindView(R.id.btn_signin)
	ImageButton btnSignin;

	@BindView(R.id.btn_footmark)
	ImageButton btnFootmark;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_and_footmark);
		ButterKnife.bind(this);
		// Registers this activity with ExitSystemTask under the key "SignAndFootmarkActivity".
		ExitSystemTask.getInstance().putActivity("SignAndFootmarkActivity",this);

		// 从保存的状态恢复时fragment已存在，为了避免重复add，不要在此操作fragment
		if (savedInstanceState != null) {
			// On restore the title and tab buttons follow the restored fragment.
			boolean team = getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TeamFootmarkFragment;
			// If nothing was restored into the container, findFragmentById returns null, the
			// instanceof test is false and the screen gets the sign-in title and icons.
			mTvTitle.setText(team ? "团队足迹" : "签到");
			btnSignin.setImageResource(team ? R.drawable.signin_gray : R.drawable.signin_blue);
			btnFootmark.setImageResource(team ? R.drawable.footmark_blue : R.drawable.footmark_gray);
			return;
		}

		initFragment();
		mTvTitle.setText("签到");
	}

	@Override
	public void configActionBar() {
		// Shows the top bar's back button, whose clicks onClick sends to onBackPressed.
		mBtnLeft.setVisibility(View.VISIBLE);
	}

	private void initFragment(){

		SignInFragment fragment = new SignInFragment();
		// Uses add rather than replace because the container is empty on a fresh start; onCreate
		// never calls this after a restore.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();

	}

	@Override
	public void onFragmentInteraction(Uri uri) {

	}

	/**
	 * 切换到签到的fragment
	 */
	private void replaceWithSignInFragment() {
		SignInFragment fragment = new SignInFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		transaction.replace(R.id.fragment_container,fragment);
		transaction.commit();
	}

	private void replaceWithTeamFootmarkFragment() {
		TeamFootmarkFragment fragment = new TeamFootmarkFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		transaction.replace(R.id.fragment_container,fragment);
		transaction.commit();
	}

	@Override
	public void requestCallBack(String data, RequestType type) {

	}

	@Override
	public void requestFailed(String message, RequestType type) {

	}

	@OnClick({R.id.layout_topbar_btn_left, R.id.btn_signin, R.id.btn_footmark})
	void onClick(View btn) {
		// Clicks are handled only when util.check returns false for the clicked view's id.
		if (!util.check(btn.getId())) {
			switch (btn.getId()) {
				case R.id.layout_topbar_btn_left:
					super.onBackPressed();
					break;

				case R.id.btn_signin:
					// Tapping the tab that is already showing still swaps in a new fragment
					// instance.
					replaceWithSignInFragment();
					mTvTitle.setText("签到");

					//设置切换按钮的样式
					btnSignin.setImageResource(R.drawable.signin_blue);
					btnFootmark.setImageResource(R.drawable.footmark_gray);
					break;
				case R.id.btn_footmark:
					replaceWithTeamFootmarkFragment();
					mTvTitle.setText("团队足迹");

					//设置切换按钮的样式
					btnSignin.setImageResource(R.drawable.signin_gray);
					btnFootmark.setImageResource(R.drawable.footmark_blue);

					break;

				default:
					break;
			}
		}
	}
}
