/*
 * Connects MainActivity's views and clicks to the activity. The constructor finds each required
 * view under the root and assigns the annotated fields. It routes clicks on nine views to the
 * single target.onClick through debouncing listeners. unbind reverses this by clearing the fields
 * and the listeners, and it can run only once.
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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Each viewNNN field keeps a clicked view only so unbind can remove its listener.
   */
  private View view2131230892;

  private View view2131230894;

  private View view2131230913;

  private View view2131230917;

  private View view2131230772;

  private View view2131230910;

  private View view2131230909;

  private View view2131230916;

  private View view2131230915;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    view2131230892 = view;
    // DebouncingOnClickListener passes on only the first of several rapid clicks, and every view
    // hands the click to the same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only as fields get no listener and therefore no viewNNN field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.layout_topbar_btn_right, "field 'mTvRight'", Button.class);
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mTvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'mTvToday'", TextView.class);
    target.mTvYesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'mTvYesterday'", TextView.class);
    target.mLineToday = Utils.findRequiredViewAsType(source, R.id.line_today, "field 'mLineToday'", TextView.class);
    target.mLineYesterday = Utils.findRequiredViewAsType(source, R.id.line_yesterday, "field 'mLineYesterday'", TextView.class);
    target.mTvDby = Utils.findRequiredViewAsType(source, R.id.tv_dby, "field 'mTvDby'", TextView.class);
    target.mLineDby = Utils.findRequiredViewAsType(source, R.id.line_dby, "field 'mLineDby'", TextView.class);
    // Views bound only for clicks are kept just in the viewNNN field, with no field on
    // MainActivity.
    view = Utils.findRequiredView(source, R.id.ll_dby, "method 'onClick'");
    view2131230913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yesterday, "method 'onClick'");
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trail, "method 'onClick'");
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact, "method 'onClick'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attendance, "method 'onClick'");
    view2131230909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_today, "method 'onClick'");
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_out, "method 'onClick'");
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind; using one of them
    // afterwards gets null.
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlMain = null;
    target.mTvToday = null;
    target.mTvYesterday = null;
    target.mLineToday = null;
    target.mLineYesterday = null;
    target.mTvDby = null;
    target.mLineDby = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
  }
}
