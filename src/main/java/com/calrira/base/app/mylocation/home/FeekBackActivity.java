/*
 * Feedback screen: the submit button sends the trimmed text with the user id, and the back button
 * leaves. A success toasts the server's reply and closes the screen. A failure gets only the base
 * class toast.
 */
package com.calrira.base.app.mylocation.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeekBackActivity extends BaseAutoActivity implements View.OnClickListener {
    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feek_back);
        ExitSystemTask.getInstance().putActivity("FeekBackActivity", this);
        mEtContent = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.btn_feedback_sub).setOnClickListener(this);
        findViewById(R.id.layout_topbar_btn_left).setOnClickListener(this);
    }

    @Override
    public void configActionBar() {
        ((TextView) findViewById(R.id.layout_topbar_textview_title)).setText("意见反馈");
        ((Button) findViewById(R.id.layout_topbar_btn_left)).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the back and submit buttons, told apart by view id.
        switch (v.getId()) {
            case R.id.layout_topbar_btn_left:
                onBackPressed();
                break;
            case R.id.btn_feedback_sub:
                String content = mEtContent.getText().toString().trim();
                // Trimming first means input of only spaces counts as empty and is not sent.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    break;
                }
                Map<String, String> params = new HashMap<>();
                params.put("userId", MyApplication.sApp.getUserInfo().getUserId());
                params.put("content", content);
                // Shows the loading dialog, which stays up until the reply or failure arrives.
                sendRequest(client.feedback(params), RequestType.feedback);
                break;
        }
    }

    @Override
    public void requestCallBack(String result, RequestType type) {
        // The raw response string is shown as the confirmation text before the screen closes.
        showToast(result);
        finish();
    }

    @Override
    public void requestFailed(String msg, RequestType type) {
    }
}
