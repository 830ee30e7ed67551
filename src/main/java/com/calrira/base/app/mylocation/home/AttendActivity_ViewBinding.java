/*
 * Connects AttendActivity's annotated fields to views in its window, and routes clicks on the two
 * tab layouts and the back button to its onClick. The constructor looks each view up by id, and
 * findRequiredView fails when a view is absent. It keeps the three clickable views in fields so
 * that unbind can remove their listeners. unbind clears every bound field and listener, and a
 * second call throws.
 */
package com.calrira.base.app.mylocation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;

public class AttendActivity_ViewBinding implements Unbinder {
  private AttendActivity target;

  /**
   * These three fields hold the clickable views only so that unbind can detach their listeners.
   */
  private View view2131230892;

  private View view2131230881;

  private View view2131230882;

  @UiThread
  public AttendActivity_ViewBinding(AttendActivity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendActivity_ViewBinding(final AttendActivity target, View source) {
    this.target = target;

    View view;
    target.imgS1 = Utils.findRequiredViewAsType(source, R.id.img_s_1, "field 'imgS1'", ImageView.class);
    target.tvS1 = Utils.findRequiredViewAsType(source, R.id.tv_s_1, "field 'tvS1'", TextView.class);
    // One lookup serves both the field and the click method, and castView then checks that the
    // view really is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_s_1, "field 'layoutS1' and method 'onClick'");
    target.layoutS1 = Utils.castView(view, R.id.layout_s_1, "field 'layoutS1'", LinearLayout.class);
    view2131230881 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgS2 = Utils.findRequiredViewAsType(source, R.id.img_s_2, "field 'imgS2'", ImageView.class);
    target.tvS2 = Utils.findRequiredViewAsType(source, R.id.tv_s_2, "field 'tvS2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_s_2, "field 'layoutS2' and method 'onClick'");
    target.layoutS2 = Utils.castView(view, R.id.layout_s_2, "field 'layoutS2'", LinearLayout.class);
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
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
    AttendActivity target = this.target;
    // Calling unbind a second time fails here, because target was already cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgS1 = null;
    target.tvS1 = null;
    target.layoutS1 = null;
    target.imgS2 = null;
    target.tvS2 = null;
    target.layoutS2 = null;
    target.layoutBottom = null;
    target.mBtnLeft = null;
    target.mTvTitle = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // the anonymous classes.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
  }
}
