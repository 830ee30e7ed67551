/*
 * Wires SignInActivity's annotated fields to the views under a root view and sends clicks on the
 * back and save buttons to its onClick. Nine fields are looked up by id and cast to their declared
 * types. Only the back and save buttons get listeners, and only those two views are kept in
 * fields, for unbind to detach. unbind nulls the activity's fields and the listeners, and it may
 * run only once.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View view2131230892;

  private View view2131230766;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Roots the search at the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    view2131230892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mTvCompany'", TextView.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.main, "field 'mRlMain'", RelativeLayout.class);
    target.mGvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'mGvPic'", GridView.class);
    // The save button is found only for its listener; no field holds it, and its description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view2131230766 = view;
    // Clicks reach onClick through ButterKnife's debouncing listener, which ignores taps that come
    // before the main thread next runs.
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
    SignInActivity target = this.target;
    // A second unbind throws instead of touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvLocation = null;
    target.mEtContact = null;
    target.mEtRemark = null;
    target.mTvCompany = null;
    target.mRlMain = null;
    target.mGvPic = null;

    // Detaching the listeners here stops clicks from reaching the activity after unbind.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
  }
}
