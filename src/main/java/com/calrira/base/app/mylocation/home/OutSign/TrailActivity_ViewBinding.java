/*
 * Binds TrailActivity's top-bar button and title. The one-argument constructor uses the window's
 * decor view as the search root. The left button is stored as a field and given a click listener
 * that calls the activity's onClick. unbind nulls both fields and removes the listener, and a
 * second call throws.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;

public class TrailActivity_ViewBinding implements Unbinder {
  private TrailActivity target;

  private View view2131230892;

  @UiThread
  public TrailActivity_ViewBinding(TrailActivity target) {
    // The decor view holds the whole window, so ids set by setContentView can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrailActivity_ViewBinding(final TrailActivity target, View source) {
    this.target = target;

    View view;
    // Found once, then cast for mBtnLeft and kept in view2131230892 so unbind can remove its
    // listener.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mTvTitle = null;

    view2131230892.setOnClickListener(null);
    view2131230892 = null;
  }
}
