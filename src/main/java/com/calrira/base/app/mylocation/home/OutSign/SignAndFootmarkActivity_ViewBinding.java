/*
 * Connects SignAndFootmarkActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the back, sign-in and footmark buttons to the activity's onClick. The
 * constructor fills the fields and attaches the listeners; unbind undoes both and can run once.
 * The three view fields keep the clickable views so unbind can detach their listeners after the
 * activity's own fields are cleared.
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

public class SignAndFootmarkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private SignAndFootmarkActivity target;

  private View view2131230892;

  private View view2131230771;

  private View view2131230761;

  @UiThread
  public SignAndFootmarkActivity_ViewBinding(SignAndFootmarkActivity target) {
    // Searches from the window's decor view, so the ids are found only once the content view is
    // set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignAndFootmarkActivity_ViewBinding(final SignAndFootmarkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string goes into
    // that error.
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    view2131230892 = view;
    // The debouncing listener ignores clicks arriving before the main thread next runs, then
    // passes the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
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
    SignAndFootmarkActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.btnSignin = null;
    target.btnFootmark = null;

    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
  }
}
