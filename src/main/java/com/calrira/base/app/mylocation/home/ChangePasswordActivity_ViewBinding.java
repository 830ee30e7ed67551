/*
 * Connects ChangePasswordActivity's six annotated fields to views in its window, and routes clicks
 * on the back button and the submit button to its onClick. Each lookup fails if its id is absent
 * or has the wrong type. unbind nulls the fields, detaches both listeners and throws if it is
 * called twice.
 */
package com.calrira.base.app.mylocation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View view2131230892;

  private View view2131230756;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The decor view is the lookup root, so it covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // The back button is bound both as the mBtnLeft field and as a click source for onClick.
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
    // The submit button is kept in a field as well, so that unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_changep_sub, "field 'btnChangepSub' and method 'onClick'");
    target.btnChangepSub = Utils.castView(view, R.id.btn_changep_sub, "field 'btnChangepSub'", Button.class);
    view2131230756 = view;
    // The debouncing listener ignores a repeat tap while an earlier click is still being handled,
    // so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etAgainNewPwd = Utils.findRequiredViewAsType(source, R.id.et_again_new_pwd, "field 'etAgainNewPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.btnChangepSub = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etAgainNewPwd = null;

    // Detaching the listeners drops the views' references to the activity held through the
    // anonymous classes.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230756.setOnClickListener(null);
    view2131230756 = null;
  }
}
