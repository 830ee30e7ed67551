/*
 * Contacts screen: it requests the staff list for the logged-in user and shows it in a grid
 * through StaffAdapter. The server response is parsed into a list of string maps and replaces the
 * adapter's list. Tapping a cell passes that entry's "id" and "power" values to StaffInfoActivity.
 * The request is sent from onCreate, so the list loads again each time the activity is created.
 */
package com.calrira.base.app.mylocation.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录：机构人员列表，点击进入个人信息
 */
public class ContactActivity extends BaseAutoActivity {
    private StaffAdapter mStaffAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Registered under its class name in ExitSystemTask's activity registry.
        ExitSystemTask.getInstance().putActivity("ContactActivity", this);
        GridView gridView = (GridView) findViewById(R.id.gv_staff);
        mStaffAdapter = new StaffAdapter(this);
        gridView.setAdapter(mStaffAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the adapter's current list, so the grid and list
                // must stay in step; a click before the response arrives has no entry to read.
                Map<String, String> staff = mStaffAdapter.getmArrayList().get(position);
                Bundle data = new Bundle();
                data.putString("id", staff.get("id"));
                data.putString("power", staff.get("power"));
                startNextActivity(data, StaffInfoActivity.class);
            }
        });
        findViewById(R.id.layout_topbar_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Map<String, String> params = new HashMap<>();
        // Expects a logged-in user; getUserInfo returns null before login.
        params.put("userId", MyApplication.sApp.getUserInfo().getUserId());
        sendRequest(client.getStaff(params), RequestType.getStaff);
    }

    @Override
    public void configActionBar() {
        ((TextView) findViewById(R.id.layout_topbar_textview_title)).setText("通讯录");
        ((Button) findViewById(R.id.layout_topbar_btn_left)).setVisibility(View.VISIBLE);
    }

    @Override
    public void requestCallBack(String result, RequestType type) {
        // The response is a JSON array of objects, read as string maps; values keep whatever keys
        // the server uses, such as "id" and "power" read above.
        List<Map<String, String>> list = mGson.fromJson(result, new TypeToken<List<Map<String, String>>>() {
        }.getType());
        mStaffAdapter.setmArrayList(list);
        // The new list is not drawn until the adapter is notified.
        mStaffAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestFailed(String msg, RequestType type) {
    }
}
