/*
 * Binds SginActivity's six view fields and sends clicks from the back button and the sign button
 * to the activity's onClick(View), using ButterKnife helpers. The constructor finds each required
 * id under the root view, checks its type and stores it; unbind() clears the fields, detaches both
 * listeners and may run only once.
 */
package com.calrira.base.app.mylocation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;

public class SginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which treats null as already unbound and throws.
   */
  private SginActivity target;

  private View btnLeftView;
  private View btnSignView;

  @UiThread
  public SginActivity_ViewBinding(SginActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SginActivity_ViewBinding(final SginActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the back button's id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_show_address, "field 'mTvAddress'", TextView.class);
    target.mBtnTPoint = Utils.findRequiredViewAsType(source, R.id.tv_show_time_point, "field 'mBtnTPoint'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.layout_title_left, "field 'mTvTime'", TextView.class);
    target.mTvDkShow = Utils.findRequiredViewAsType(source, R.id.tv_show_dk, "field 'mTvDkShow'", TextView.class);
    // The sign button has no activity field; it is looked up only for its click listener.
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'onClick'");
    btnSignView = view;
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
    SginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mTvAddress = null;
    target.mBtnTPoint = null;
    target.mTvTime = null;
    target.mTvDkShow = null;

    // Detaching the listeners stops the views from reaching the activity after unbinding.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnSignView.setOnClickListener(null);
    btnSignView = null;
  }
}
