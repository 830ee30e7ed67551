/*
 * Lets the current user change their password. On submit, onClick checks the three inputs in order
 * and stops at the first failure with a toast. When all checks pass, getDateRequest sends userId,
 * old password and new password through the base class's sendRequest, tagged
 * RequestType.modifyPassword. A successful callback leaves the screen through onBackPressed. The
 * activity also registers itself with ExitSystemTask under its class name.
 */
package com.calrira.base.app.mylocation.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseAutoActivity {

	@BindView(R.id.layout_topbar_btn_left)
	Button mBtnLeft;

	@BindView(R.id.layout_topbar_textview_title)
	TextView mTvTitle;

	@BindView(R.id.btn_changep_sub)
	Button btnChangepSub;
	@BindView(R.id.et_old_pwd)
	EditText etOldPwd;
	@BindView(R.id.et_new_pwd)
	EditText etNewPwd;
	@BindView(R.id.et_again_new_pwd)
	EditText etAgainNewPwd;

	@OnClick({ R.id.layout_topbar_btn_left, R.id.btn_changep_sub })
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_topbar_btn_left:
			onBackPressed();
			break;
		case R.id.btn_changep_sub:
			// Input made only of whitespace counts as empty and is cleared, so the hint shows
			// again.
			if (TextUtils.isEmpty(etOldPwd.getText().toString().trim())) {
				etOldPwd.setText("");
				showToast("请输入原密码");
				break;
			}
			if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {
				etNewPwd.setText("");
				showToast("请输入新密码");
				break;
			}
			if (TextUtils.isEmpty(etAgainNewPwd.getText().toString().trim())) {
				etAgainNewPwd.setText("");
				showToast("请再次输入新密码");
				break;
			}
			// The comparison uses trimmed text, but getDateRequest sends the raw text. For
			// example, "abc " and "abc" pass this check, and "abc " is sent as the new password.
			if (!etNewPwd.getText().toString().trim()
					.equals(etAgainNewPwd.getText().toString().trim())) {
				showToast("两次密码填写不一致");
				break;
			}
			getDateRequest();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		ButterKnife.bind(this);
		ExitSystemTask.getInstance().putActivity("ChangePasswordActivity",
				ChangePasswordActivity.this);
	}

	@Override
	public void configActionBar() {
		mBtnLeft.setVisibility(View.VISIBLE);
		mTvTitle.setText("密码修改");
	}

	/**
	 * 获取数据请求
	 */
	protected void getDateRequest() {
		Map<String, String> params = new HashMap<String, String>();
		// This reads the user id from the application's current user info, so a user must already
		// be held there.
		params.put("userId", MyApplication.sApp.getUserInfo().getUserId());
		params.put("oldPassword", etOldPwd.getText().toString());
		params.put("newPassword", etNewPwd.getText().toString());
		sendRequest(client.modifyPassword(params), RequestType.modifyPassword);
	}

	/**
	 * Any successful response closes the screen, because modifyPassword is the only request this
	 * activity sends.
	 */
	@Override
	public void requestCallBack(String strResult, RequestType requestType) {
		onBackPressed();
	}

	@Override
	public void requestFailed(String strMessage, RequestType requestType) {

	}
}
