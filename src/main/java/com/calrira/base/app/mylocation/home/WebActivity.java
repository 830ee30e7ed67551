/*
 * Shows a web page in a WebView, taking the URL and the top-bar title from the launching intent's
 * extras. onCreate picks a default zoom from the screen density and enables JavaScript, DOM
 * storage, file access and pinch zoom. It then installs a WebViewClient that keeps link navigation
 * inside this WebView and loads the URL last. configActionBar shows the title field that onCreate
 * fills, along with the back button.
 */
package com.calrira.base.app.mylocation.home;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;

public class WebActivity extends BaseAutoActivity {

  @BindView(R.id.layout_topbar_btn_left)
  Button mBtnLeft;
  @BindView(R.id.layout_topbar_textview_title)
  TextView mTvTitle;
  @BindView(R.id.web_view)
  WebView mWvBrose;
  /**
   * Address read from the url extra and loaded at the end of onCreate.
   */
  private String url;
  String title;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    ButterKnife.bind(this);
    ExitSystemTask.getInstance().putActivity(WebActivity.class.getSimpleName(), this);
    // getExtras() is used directly, so the activity must be started with an extras bundle
    // containing url and title.
    url = getIntent().getExtras().getString("url");
    title = getIntent().getExtras().getString("title");
    WebSettings ws = mWvBrose.getSettings();
    DisplayMetrics metrics = this.getResources().getDisplayMetrics();
    // Maps density buckets to a default zoom: low gives CLOSE, high gives FAR, and medium or any
    // unlisted density gives MEDIUM. For example, a 480 dpi screen falls to the default and gets
    // MEDIUM.
    switch (metrics.densityDpi) {
      case DisplayMetrics.DENSITY_LOW:
        ws.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        break;
      case DisplayMetrics.DENSITY_MEDIUM:
        ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        break;
      case DisplayMetrics.DENSITY_HIGH:
        ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        break;
      default:
        ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        break;
    }

    mWvBrose.getSettings().setJavaScriptEnabled(true);
    mWvBrose.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    // A wide viewport combined with overview mode lays the page out at its own width and then
    // zooms out to fit the screen.
    mWvBrose.getSettings().setUseWideViewPort(true);
    mWvBrose.getSettings().setDomStorageEnabled(true);
    mWvBrose.getSettings().setBlockNetworkImage(false);
    // Zoom controls are hidden, while the built-in zoom enabled below still allows pinch zoom.
    mWvBrose.getSettings().setDisplayZoomControls(false);
    mWvBrose.getSettings().setJavaScriptEnabled(true);
    mWvBrose.getSettings().setAllowFileAccess(true); // 设置可以访问文件
    mWvBrose.getSettings().setBuiltInZoomControls(true);
    mWvBrose.getSettings().setSupportZoom(true); // 支持缩放
    mWvBrose.getSettings().setLoadWithOverviewMode(true);
    mWvBrose.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description,
          String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      }
    });

    // Loading happens after the settings and client are in place, so the first page already uses
    // them.
    mWvBrose.loadUrl(url);
  }

  @OnClick({R.id.layout_topbar_btn_left})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.layout_topbar_btn_left:
        onBackPressed();
        break;
      default:
        break;
    }
  }


  @Override
  public void requestCallBack(String result, RequestType type) {

  }

  @Override
  public void requestFailed(String result, RequestType type) {

  }


  /**
   * Applies the title from the intent and shows the back button.
   */
  @Override
  public void configActionBar() {
    mTvTitle.setText(title);
    mBtnLeft.setVisibility(View.VISIBLE);
  }
}
