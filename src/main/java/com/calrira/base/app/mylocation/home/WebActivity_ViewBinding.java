/*
 * Binds WebActivity's back button, title text and WebView to its fields and routes back-button
 * clicks to its onClick. unbind clears them again. Only the back button is kept in a private
 * field, because it is the one view whose click listener unbind must remove. unbind throws if the
 * bindings were already cleared.
 */
package com.calrira.base.app.mylocation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View view2131230892;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    view2131230892 = view;
    // Debounced, so a click arriving while another is being handled is dropped before it reaches
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
    target.mWvBrose = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWvBrose'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // target is null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mWvBrose = null;

    // Removes the listener that holds the activity before the reference is dropped.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
  }
}
