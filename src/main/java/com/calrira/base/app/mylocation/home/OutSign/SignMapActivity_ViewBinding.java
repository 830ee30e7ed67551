/*
 * Binds SignMapActivity's back, sign-in and footmark buttons to their fields and sends clicks on
 * all three to the activity's onClick through DebouncingOnClickListener. The clicked views are
 * also kept here so unbind can detach their listeners after nulling the activity's fields. A
 * second unbind throws because target is already null by then.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;

public class SignMapActivity_ViewBinding implements Unbinder {
  private SignMapActivity target;

  private View view2131230892;

  private View view2131230771;

  private View view2131230761;

  @UiThread
  public SignMapActivity_ViewBinding(SignMapActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignMapActivity_ViewBinding(final SignMapActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, and castView checks the found view against the
    // field's type, so a layout change that swaps a widget class fails here.
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    view2131230892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
    // btnSignin gets the same kind of listener as the other two, so its clicks reach onClick as
    // well.
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btnSignin' and method 'onClick'");
    target.btnSignin = Utils.castView(view, R.id.btn_signin, "field 'btnSignin'", ImageButton.class);
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_footmark, "field 'btnFootmark' and method 'onClick'");
    target.btnFootmark = Utils.castView(view, R.id.btn_footmark, "field 'btnFootmark'", ImageButton.class);
    view2131230761 = view;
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
    SignMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.btnSignin = null;
    target.btnFootmark = null;

    // Detaching the listeners stops the released views from calling back into the activity.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
  }
}
