/*
 * Login and start screen. A saved user restores the stored service address and goes straight to
 * MainActivity. Otherwise the form checks the company code, account and password, then makes two
 * calls in order. findCompany comes first; its result becomes the new service address, is stored
 * as the only BaseUrlBean row, and the client is rebuilt. Login follows on that client, and its
 * UserInfo is saved before the main screen opens.
 */
package com.calrira.base.app.mylocation.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.BaseUrlBean;
import com.calrira.base.app.mylocation.bean.BaseUrlBeanDao;
import com.calrira.base.app.mylocation.bean.UserInfo;
import com.calrira.base.app.mylocation.constant.Const;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.net.HttpHelper;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录（启动页）：已登录过的用户直接进入主页，否则先按企业编码查询企业服务地址，再登录
 */
public class LoginActivity extends BaseAutoActivity implements View.OnClickListener {
    private EditText mEtCode;
    private EditText mEtAccount;
    private EditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ExitSystemTask.getInstance().putActivity("LoginActivity", this);
        // A saved user means a past successful login; returning here skips finding the form views,
        // so onClick never runs for this instance.
        if (MyApplication.sApp.getUserInfo() != null) {
            // 恢复上次登录的企业服务地址
            List<BaseUrlBean> base = MyApplication.sApp.getDaoSession().getBaseUrlBeanDao().loadAll();
            // The stored address is used only if a row exists; otherwise Const.sServiceUrl keeps
            // its current value.
            if (base.size() > 0) {
                Const.sServiceUrl = base.get(0).getBaseUrl();
            }
            openMain();
            return;
        }
        mEtCode = (EditText) findViewById(R.id.et_company_code);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void configActionBar() {
        ((TextView) findViewById(R.id.layout_topbar_textview_title)).setText("登录");
    }

    @Override
    public void onClick(View v) {
        // Each check stops at the first empty field with its own toast; the password is checked
        // untrimmed, so spaces count as input.
        if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
            showToast("请输入企业编码");
            return;
        }
        if (TextUtils.isEmpty(mEtAccount.getText().toString().trim())) {
            showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            showToast("请输入密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", mEtCode.getText().toString().trim());
        // Step one of two; the account and password are read again from the fields when
        // findCompany succeeds.
        sendRequest(client.findCompany(params), RequestType.findCompany);
    }

    private void openMain() {
        Bundle data = new Bundle();
        // The "isUp" extra is always "1" from this screen, whether login just happened or was
        // restored.
        data.putString("isUp", "1");
        startNextActivity(data, MainActivity.class);
        // Finishing removes the login screen, so Back from the main screen does not return here.
        finish();
    }

    @Override
    public void requestCallBack(String result, RequestType type) {
        switch (type) {
            case findCompany:
                // 企业服务地址只保存一条
                BaseUrlBeanDao dao = MyApplication.sApp.getDaoSession().getBaseUrlBeanDao();
                // Deleting before inserting keeps at most one row, which is what lets onCreate
                // read index 0 as the current address.
                dao.deleteAll();
                dao.insert(new BaseUrlBean(null, result));
                Const.sServiceUrl = result;
                // The client is rebuilt after Const.sServiceUrl changes, so the login call uses a
                // client built after the new address was set.
                client = HttpHelper.createClient();
                Map<String, String> params = new HashMap<>();
                params.put("account", mEtAccount.getText().toString().trim());
                params.put("password", mEtPassword.getText().toString());
                // Shows the dialog again; it was already dismissed before this callback ran.
                sendRequest(client.login(params), RequestType.login);
                break;
            case login:
                UserInfo user = mGson.fromJson(result, UserInfo.class);
                // Persisted before opening MainActivity, so the next launch takes the saved-user
                // path.
                MyApplication.sApp.setUserInfo(user);
                openMain();
                break;
        }
    }

    @Override
    public void requestFailed(String msg, RequestType type) {
    }
}
