/*
 * Base fragment for screens that load data, mirroring BaseAutoActivity without the action-bar
 * hook. onCreate builds the ApiService before the view is created, so onCreateView can already
 * send requests. sendRequest optionally shows a lazily built progress dialog, then passes the call
 * to HttpHelper with a listener that closes the dialog and forwards to the subclass's
 * requestCallBack or requestFailed. It forwards only while the fragment is still added. Unlike the
 * activity base, a failure shows no toast; the subclass must report it.
 */
package com.calrira.base.app.mylocation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.net.ApiService;
import com.calrira.base.app.mylocation.net.HttpHelper;
import com.calrira.base.app.mylocation.utill.NoDoubleClickUtil;
import com.google.gson.Gson;

import retrofit2.Call;

/**
 * 需要网络请求的 Fragment 的基类
 */
public abstract class BaseFragment extends Fragment implements HttpHelper.RequestListener {
    protected ApiService client;
    protected NoDoubleClickUtil util = new NoDoubleClickUtil();
    protected Gson mGson = new Gson();
    private ProgressDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which is what lets CountFragment request data while building
        // its view.
        client = HttpHelper.createClient();
    }

    @Override
    public abstract void requestCallBack(String result, RequestType type);

    @Override
    public abstract void requestFailed(String msg, RequestType type);

    protected void sendRequest(Call<String> call, RequestType type, boolean showDialog) {
        if (showDialog) {
            // The dialog is created once with the hosting activity as context and reused
            // afterwards; outside taps cannot close it.
            if (mLoadingDialog == null) {
                mLoadingDialog = new ProgressDialog(getActivity());
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.setMessage("正在加载...");
            }
            mLoadingDialog.show();
        }
        // The request is sent whether or not the dialog was shown.
        HttpHelper.send(call, type, new HttpHelper.RequestListener() {
            @Override
            public void requestCallBack(String result, RequestType type) {
                // Dismissed before the isAdded check, so a fragment removed mid-request does not
                // leave its dialog open.
                dismissProgressDialog();
                // isAdded is false once the fragment is detached, so late responses are dropped
                // rather than updating a view that no longer exists.
                if (isAdded()) {
                    BaseFragment.this.requestCallBack(result, type);
                }
            }

            @Override
            public void requestFailed(String msg, RequestType type) {
                dismissProgressDialog();
                if (isAdded()) {
                    BaseFragment.this.requestFailed(msg, type);
                }
            }
        });
    }

    private void dismissProgressDialog() {
        // Does nothing when no dialog was created, such as for requests sent with showDialog
        // false.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void startNextActivity(Bundle data, Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
    }
}
