/*
 * Shows one staff member's profile, chosen by the "id" extra, and lets the user call, email, open
 * the trail screen or switch location tracking for that person. onCreate sends personalInfo for
 * that id, and requestCallBack hands the parsed map to initView, which fills the fields and sets
 * the location switch. Trail and switch taps require the "power" extra to be "1". A switch tap
 * changes the image and flag before sending setLocationState, and requestFailed reverses the
 * change if that request fails.
 */
package com.calrira.base.app.mylocation.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;

import java.util.HashMap;
import java.util.Map;

public class StaffInfoActivity extends BaseAutoActivity {
  /**
   * id is the shown staff member's user id and is used by both requests and the trail screen;
   * power gates the trail and switch actions.
   */
  String id;
  String power;

  @BindView(R.id.switch_location) ImageView switchCompat;
  @BindView(R.id.layout_topbar_btn_left) Button mBtnLeft;
  @BindView(R.id.layout_topbar_textview_title) TextView mTvTitle;
  @BindView(R.id.tv_firstname) TextView mTvFirstname;
  @BindView(R.id.tv_name) TextView mTvName;
  @BindView(R.id.tv_position) TextView mTvPosition;
  @BindView(R.id.tv_mobile) TextView mTvMobile;
  @BindView(R.id.tv_tel) TextView mTvTel;
  @BindView(R.id.tv_email) TextView mTvEmail;
  @BindView(R.id.layout_tel) LinearLayout mLayoutTel;
  @BindView(R.id.layout_email) LinearLayout mLayoutEmail;

  /**
   * Mirrors the switch image; only initView, the switch taps and requestFailed change it.
   */
  boolean locationEnable = false;
  String name;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_staff_info);
    ButterKnife.bind(this);
    // Registers this screen with the ExitSystemTask singleton under the key "StaffInfoActivity".
    ExitSystemTask.getInstance().putActivity("StaffInfoActivity", this);
    id = getIntent().getStringExtra("id");
    power = getIntent().getStringExtra("power");
    sendPersonalInfoRequest(id);
  }

  @Override public void configActionBar() {
    mTvTitle.setText("个人信息");
    mBtnLeft.setVisibility(View.VISIBLE);
  }

  public void initView(Map<String, String> map) {
    // name is kept for the trail screen's "name" extra.
    name = map.get("userName");
    // The initial in the circle is set only when a non-empty name came back; the full name is set
    // either way.
    if (name != null && name.length() > 0) {
      mTvFirstname.setText(name.substring(0, 1));
    }
    mTvName.setText(name);
    mTvPosition.setText(map.get("position"));
    // A phone_hidden of "1" blanks the mobile number, which also stops the layout_tel_1 row from
    // dialing, since that row checks for empty text.
    if (map.get("phone_hidden") != null && map.get("phone_hidden").equals("1")) {
      mTvMobile.setText("");
    } else {
      mTvMobile.setText(map.get("contactWay"));
    }
    mTvTel.setText(map.get("telNoDept"));
    mTvEmail.setText(map.get("email"));
    // Only "1" turns the switch on; any other value leaves the image and flag as they were.
    if (map.get("locationEnable") != null && map.get("locationEnable").equals("1")) {
      switchCompat.setImageResource(R.drawable.switch_on);
      locationEnable = true;
    }
  }

  @OnClick({ R.id.layout_tel, R.id.rl_trail, R.id.layout_email, R.id.layout_tel_1,
      R.id.switch_location, R.id.layout_topbar_btn_left }) void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_trail:
        // Without power "1", only a toast appears and nothing is sent.
        if (power.equals("1")) {
          Bundle bundle = new Bundle();
          bundle.putString("id", id);
          bundle.putString("name", name);
          startNextActivity(bundle,StaffTrailActivity.class);
        } else {
          showToast("您没有权限");
        }
        break;
      case R.id.switch_location:
        if (power.equals("1")) {
          // The image and flag change at once, without waiting for the setLocationState reply;
          // requestFailed puts them back.
          if (locationEnable) {
            getDateRequest("0");
            switchCompat.setImageResource(R.drawable.switch_off);
            locationEnable = false;
          } else {
            getDateRequest("1");
            switchCompat.setImageResource(R.drawable.switch_on);
            locationEnable = true;
          }
        } else {
          showToast("您没有权限");
        }
        break;
      case R.id.layout_email:
        // An empty email field makes the tap do nothing.
        if (!TextUtils.isEmpty(mTvEmail.getText().toString())) {
          startSendEmailIntent();
        }
        break;
      case R.id.layout_tel_1:
        if (!TextUtils.isEmpty(mTvMobile.getText().toString())) {
          // ACTION_CALL dials directly; trim removes surrounding spaces from the number before it
          // goes into the tel: URI.
          Intent intent = new Intent(Intent.ACTION_CALL,
              Uri.parse("tel:" + mTvMobile.getText().toString().trim()));
          //没有拨号权限时不拨打
          if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
              != PackageManager.PERMISSION_GRANTED) {
            return;
          }
          startActivity(intent);
        }
        break;
      case R.id.layout_tel:
        if (!TextUtils.isEmpty(mTvTel.getText().toString())) {
          Intent intent = new Intent(Intent.ACTION_CALL,
              Uri.parse("tel:" + mTvTel.getText().toString().trim()));
          //没有拨号权限时不拨打
          if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
              != PackageManager.PERMISSION_GRANTED) {
            return;
          }

          startActivity(intent);
        }
        break;
      case R.id.layout_topbar_btn_left:
        onBackPressed();
        break;
    }
  }

  private void startSendEmailIntent() {
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse("mailto:" + mTvEmail.getText().toString()));
    // The subject names the logged-in user from MyApplication, not the staff member shown.
    intent.putExtra(Intent.EXTRA_SUBJECT, "我是" + MyApplication.sApp.getUserInfo().getUserName());
    intent.putExtra(Intent.EXTRA_TEXT, "");
    startActivity(intent);
  }

  /**
   * Sends the state for the shown staff member, not the logged-in user: the switch taps send "0"
   * when turning it off and "1" when turning it on.
   */
  protected void getDateRequest(String locationState) {
    Map<String, String> param = new HashMap<>();
    param.put("userId", id);
    param.put("locationState", locationState);
    sendRequest(client.setLocationState(param), RequestType.setLocationState);
  }

  public void sendPersonalInfoRequest(String userId) {
    Map<String, String> param = new HashMap<>();
    param.put("userId", userId);
    sendRequest(client.personalInfo(param), RequestType.personalInfo);
  }

  @Override public void requestCallBack(String result, RequestType requestType) {
    Map<String, String> map;
    switch (requestType) {
      case personalInfo:
        map = mGson.fromJson(result, new TypeToken<Map<String, String>>() {
        }.getType());
        initView(map);
        break;
      case setLocationState:
        // On success, the server's reply text is shown as it is.
        showToast(result);
        break;
    }
  }

  /**
   * A failed personalInfo request changes nothing here and shows no message.
   */
  @Override public void requestFailed(String message, RequestType requestType) {
    // The switch did not change on the server: undo the flip made on the tap.
    if (requestType == RequestType.setLocationState) {
      locationEnable = !locationEnable;
      switchCompat.setImageResource(locationEnable ? R.drawable.switch_on : R.drawable.switch_off);
    }
  }
}
