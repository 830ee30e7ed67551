/*
 * Base activity that gives each screen a network client, a reusable loading dialog, toasts and a
 * helper for opening other activities. onCreate builds the ApiService, and onPostCreate then calls
 * the subclass's configActionBar. Both sendRequest and sendRequestAsContr go through send, which
 * hands the call to HttpHelper with a wrapping listener. That listener closes the dialog and
 * forwards the result to the subclass's requestCallBack or requestFailed. Results that arrive
 * while the activity is finishing are dropped, and failures also show the message as a toast.
 */
package com.calrira.base.app.mylocation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.net.ApiService;
import com.calrira.base.app.mylocation.net.HttpHelper;
import com.calrira.base.app.mylocation.utill.NoDoubleClickUtil;
import com.google.gson.Gson;

import retrofit2.Call;

/**
 * 所有页面的基类：标题栏、网络请求、进度框、提示
 */
public abstract class BaseAutoActivity extends FragmentActivity implements HttpHelper.RequestListener {
    /**
     * Assigned in onCreate, so a subclass sees null here until it has called super.onCreate;
     * LoginActivity replaces it after changing the service address.
     */
    protected ApiService client;
    protected NoDoubleClickUtil util = new NoDoubleClickUtil();
    protected Gson mGson = new Gson();
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = HttpHelper.createClient();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate has called setContentView, so the top-bar views that
        // configActionBar looks up already exist.
        configActionBar();
    }

    public abstract void configActionBar();

    @Override
    public abstract void requestCallBack(String result, RequestType type);

    @Override
    public abstract void requestFailed(String msg, RequestType type);

    /**
     * Always shows the loading dialog; use sendRequestAsContr with false for a request that should
     * not show it.
     */
    protected void sendRequest(Call<String> call, RequestType type) {
        showDialog();
        send(call, type);
    }

    /**
     * 后台请求，showDialog 为 true 时显示进度框
     */
    protected void sendRequestAsContr(Call<String> call, RequestType type, boolean showDialog) {
        if (showDialog) {
            showDialog();
        }
        send(call, type);
    }

    private void send(Call<String> call, RequestType type) {
        // Each branch dismisses the dialog first, even when the activity is finishing, so the
        // dialog is not left showing after the request ends.
        HttpHelper.send(call, type, new HttpHelper.RequestListener() {
            @Override
            public void requestCallBack(String result, RequestType type) {
                dismissProgressDialog();
                // Skips the subclass callback for a closing activity, so handlers never update a
                // screen that is going away.
                if (!isFinishing()) {
                    BaseAutoActivity.this.requestCallBack(result, type);
                }
            }

            @Override
            public void requestFailed(String msg, RequestType type) {
                dismissProgressDialog();
                if (!isFinishing()) {
                    // The toast comes before the subclass handler, which is why most subclasses
                    // leave requestFailed empty.
                    showToast(msg);
                    BaseAutoActivity.this.requestFailed(msg, type);
                }
            }
        });
    }

    public void showDialog() {
        // One dialog is created on first use and reused by later requests; outside taps cannot
        // close it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setMessage("正在加载...");
        }
        // Showing a dialog on a finishing activity's window is skipped; the dialog object is still
        // created.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        // Does nothing when no dialog was ever created or it is already hidden, so it can run
        // after requests that never showed one.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startNextActivity(Bundle data, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
    }
}
