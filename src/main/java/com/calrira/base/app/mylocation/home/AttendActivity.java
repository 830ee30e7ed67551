/*
 * Shows one of two fragments in a shared container, chosen by two bottom tabs. onCreate inflates
 * the layout and binds views through ButterKnife, then loads SginFragment as the initial content.
 * Tapping the first tab loads SginFragment again. Tapping the second tab loads CountFragment. Each
 * tap also swaps the tab icons and text colors so that only the chosen tab looks pressed. The
 * top-left button returns through onBackPressed.
 */
package com.calrira.base.app.mylocation.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.view.xlistview.XListView;

public class AttendActivity extends BaseAutoActivity implements
		XListView.IXListViewListener {

	@BindView(R.id.img_s_1)
	ImageView imgS1;
	@BindView(R.id.tv_s_1)
	TextView tvS1;
	@BindView(R.id.layout_s_1)
	LinearLayout layoutS1;
	@BindView(R.id.img_s_2)
	ImageView imgS2;
	@BindView(R.id.tv_s_2)
	TextView tvS2;
	@BindView(R.id.layout_s_2)
	LinearLayout layoutS2;
	@BindView(R.id.layout_bottom)
	LinearLayout layoutBottom;

	private AttendRecordAdapter mRecordAdapter;

	@BindView(R.id.layout_topbar_btn_left)
	Button mBtnLeft;
	@BindView(R.id.layout_topbar_textview_title)
	TextView mTvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sgin);
		// Binding must run before replaceWithSgin or configActionBar touch any annotated field, or
		// those fields are still null.
		ButterKnife.bind(this);
		replaceWithSgin();
	}

	@Override
	public void configActionBar() {
		mTvTitle.setText("考勤打卡");
		mBtnLeft.setVisibility(View.VISIBLE);
	}

	/**
	 * All three bound views share this handler, and the view id selects the branch.
	 */
	@OnClick({ R.id.layout_topbar_btn_left, R.id.layout_s_1, R.id.layout_s_2 })
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_topbar_btn_left:
			onBackPressed();
			break;
		case R.id.layout_s_1:
			replaceWithSgin();
			// The pressed drawable and the tx_bg color mark the selected tab, and the plain
			// drawable and tx_bg_normal mark the other one. The second branch mirrors this
			// pairing.
			imgS1.setImageResource(R.drawable.card_press);
			imgS2.setImageResource(R.drawable.count);
			tvS1.setTextColor(getResources().getColor(R.color.tx_bg));
			tvS2.setTextColor(getResources().getColor(R.color.tx_bg_normal));
			break;
		case R.id.layout_s_2:
			replaceWithCount();
			imgS1.setImageResource(R.drawable.card);
			imgS2.setImageResource(R.drawable.count_press);
			tvS1.setTextColor(getResources().getColor(R.color.tx_bg_normal));
			tvS2.setTextColor(getResources().getColor(R.color.tx_bg));
			break;
		default:
			break;
		}
	}

	/**
	 * A fresh fragment is built on every call, so state in the one it replaces is lost.
	 */
	private void replaceWithSgin() {
		final Fragment fragment = new SginFragment();
		final FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// replace removes whatever fragment the container holds, so at most one of the two
		// fragments is shown at a time.
		ft.replace(R.id.fragment_container_1, fragment);
		// commit only schedules the transaction, and the swap happens later on the main thread.
		ft.commit();
	}

	private void replaceWithCount() {
		final Fragment fragment = new CountFragment();
		final FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.fragment_container_1, fragment);
		ft.commit();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void requestCallBack(String strResult, RequestType requestType) {

	}

	@Override
	public void requestFailed(String strMessage, RequestType requestType) {
	}
}
