/*
 * Binds views from a StaffInfoActivity layout to that activity's fields and sends clicks on six
 * views to its onClick method. unbind later undoes all of it. The constructor finds each view in
 * the source hierarchy and casts it to the field's type. It also keeps the clickable views in
 * private View fields so unbind can detach their listeners. Construction runs on the UI thread.
 * unbind may run only once, because a second call finds target already cleared and throws.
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

public class StaffInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written here. It is set to null in unbind, which is how a repeated
   * unbind is detected.
   */
  private StaffInfoActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The other five View fields below
   * exist for the same reason.
   */
  private View view2131230892;

  private View view2131231019;

  private View view2131230885;

  private View view2131230870;

  private View view2131230886;

  private View view2131230984;

  @UiThread
  public StaffInfoActivity_ViewBinding(StaffInfoActivity target) {
    // Uses the window's decor view as the search root, so every required id must be somewhere in
    // the activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffInfoActivity_ViewBinding(final StaffInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The quoted description names the
    // field and method so the failure message says which binding broke.
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    view2131230892 = view;
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // a fast double tap normally reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are only read or written, never clicked, are found and cast in one step, and no
    // extra reference is kept for them.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
    target.mTvFirstname = Utils.findRequiredViewAsType(source, R.id.tv_firstname, "field 'mTvFirstname'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_location, "field 'switchCompat' and method 'onClick'");
    // The switch is bound as an ImageView, so the view under switch_location must be an ImageView
    // or the cast throws.
    target.switchCompat = Utils.castView(view, R.id.switch_location, "field 'switchCompat'", ImageView.class);
    view2131231019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tel, "field 'mLayoutTel' and method 'onClick'");
    target.mLayoutTel = Utils.castView(view, R.id.layout_tel, "field 'mLayoutTel'", LinearLayout.class);
    view2131230885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_email, "field 'mLayoutEmail' and method 'onClick'");
    target.mLayoutEmail = Utils.castView(view, R.id.layout_email, "field 'mLayoutEmail'", LinearLayout.class);
    view2131230870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get a click listener but no field in the activity, so only the listener's
    // view is remembered.
    view = Utils.findRequiredView(source, R.id.layout_tel_1, "method 'onClick'");
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_trail, "method 'onClick'");
    view2131230984 = view;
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
    StaffInfoActivity target = this.target;
    // Guards against a double unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the binding ends.
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mTvFirstname = null;
    target.mTvName = null;
    target.mTvPosition = null;
    target.mTvMobile = null;
    target.mTvTel = null;
    target.mTvEmail = null;
    target.switchCompat = null;
    target.mLayoutTel = null;
    target.mLayoutEmail = null;

    // Each listener holds target, so detaching it removes the path from the view back to the
    // activity.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131230885.setOnClickListener(null);
    view2131230885 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
  }
}
