/*
 * Connects the download screen's four widget fields to views in its layout and sends taps on the
 * top-bar left button to the activity's onClick. The one-argument constructor searches the
 * activity window's decor view. unbind nulls the fields and removes the click listener, and a
 * second unbind call throws.
 */
package com.calrira.base.app.mylocation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.view.xlistview.XListView;

public class ProcessDownActivity_ViewBinding implements Unbinder {
  private ProcessDownActivity target;

  /**
   * Kept so unbind can detach the click listener after the target has been cleared.
   */
  private View mBtnLeftView;

  @UiThread
  public ProcessDownActivity_ViewBinding(ProcessDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessDownActivity_ViewBinding(final ProcessDownActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the field and the listener, so the error message names both if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    mBtnLeftView = view;
    // Butter Knife's debouncing listener drops taps that arrive before the previous tap's reset
    // has run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.xlist_view_down, "field 'mListView'", XListView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_down, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessDownActivity target = this.target;
    // A second call throws here, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBtnLeft = null;
    target.mListView = null;
    target.mRelativeLayout = null;

    // Removing the listener drops its reference to the activity, which it holds through the final
    // target parameter.
    mBtnLeftView.setOnClickListener(null);
    mBtnLeftView = null;
  }
}
