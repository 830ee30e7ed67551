/*
 * Wires FootmarkMapActivity to its layout. Each bound view is found by id under the source view,
 * the decor view by default, cast to its field type and stored. The back, sign-in and footprint
 * buttons each get a debounced listener that calls the activity's onClick. unbind clears those
 * fields and listeners and throws on a second call.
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

public class FootmarkMapActivity_ViewBinding implements Unbinder {
  private FootmarkMapActivity target;

  /**
   * The clickable views are held so unbind can remove their listeners.
   */
  private View topbarLeftView;
  private View signinView;
  private View footmarkView;

  @UiThread
  public FootmarkMapActivity_ViewBinding(FootmarkMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootmarkMapActivity_ViewBinding(final FootmarkMapActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    // castView throws, naming the field, if the view found is not a Button.
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    topbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btnSignin' and method 'onClick'");
    target.btnSignin = Utils.castView(view, R.id.btn_signin, "field 'btnSignin'", ImageButton.class);
    signinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_footmark, "field 'btnFootmark' and method 'onClick'");
    target.btnFootmark = Utils.castView(view, R.id.btn_footmark, "field 'btnFootmark'", ImageButton.class);
    footmarkView = view;
    // This button's clicks also reach onClick, where its id is passed to util.check like the
    // others.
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
    FootmarkMapActivity target = this.target;
    // Because target is set to null right after, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.btnSignin = null;
    target.btnFootmark = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    signinView.setOnClickListener(null);
    signinView = null;
    footmarkView.setOnClickListener(null);
    footmarkView = null;
  }
}
