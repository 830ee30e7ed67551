/*
 * Binds SettingActivity's view fields and sends clicks from nine views to the activity's single
 * onClick(View) method, using ButterKnife helpers. The constructor looks each id up under a root
 * view, checks its type, stores it on the activity and keeps the clickable ones in private fields.
 * unbind() undoes this: it clears the activity's fields, removes each listener and drops its own
 * references. It must run once, after the constructor and on the UI thread; a second call throws.
 */
package com.calrira.base.app.mylocation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then uses the null to detect a second call.
   */
  private SettingActivity target;

  /**
   * Each of these nine fields keeps a view that got a click listener, so unbind() can detach that
   * listener later.
   */
  private View btnLeftView;
  private View layoutChangePwdView;
  private View layoutChange3View;
  private View layoutChange4View;
  private View layoutChange5View;
  private View switchLocationSettingView;
  private View btnExitView;
  private View rlTip01View;
  private View rlTip02View;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so every id in the activity's content is
    // reachable; the content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method that needed it in the error message.
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    // castView checks that the found view is a Button and throws with the field description if it
    // is not.
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    btnLeftView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, then forwards the view to onClick, which can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title and exit row are read-only fields here, with no click handling.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_change_pwd, "field 'layoutChangePwd' and method 'onClick'");
    target.layoutChangePwd = Utils.castView(view, R.id.layout_change_pwd, "field 'layoutChangePwd'", RelativeLayout.class);
    layoutChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutExit = Utils.findRequiredViewAsType(source, R.id.layout_exit, "field 'layoutExit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_change_3, "field 'layoutChange3' and method 'onClick'");
    target.layoutChange3 = Utils.castView(view, R.id.layout_change_3, "field 'layoutChange3'", RelativeLayout.class);
    layoutChange3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_4, "field 'layoutChange4' and method 'onClick'");
    target.layoutChange4 = Utils.castView(view, R.id.layout_change_4, "field 'layoutChange4'", RelativeLayout.class);
    layoutChange4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_5, "field 'layoutChange5' and method 'onClick'");
    target.layoutChange5 = Utils.castView(view, R.id.layout_change_5, "field 'layoutChange5'", RelativeLayout.class);
    layoutChange5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The location switch is typed as an ImageView, and its clicks go to the same onClick as every
    // other bound view.
    view = Utils.findRequiredView(source, R.id.switch_location_setting, "field 'mSwitchCompat' and method 'onClick'");
    target.mSwitchCompat = Utils.castView(view, R.id.switch_location_setting, "field 'mSwitchCompat'", ImageView.class);
    switchLocationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Version and account-name labels are display-only fields.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_show_version, "field 'mTvVersion'", TextView.class);
    target.mTVName = Utils.findRequiredViewAsType(source, R.id.tv_acconut, "field 'mTVName'", TextView.class);
    // The exit button and the two tip rows have no field on the activity; they are looked up only
    // to attach a click listener.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tip_01, "method 'onClick'");
    rlTip01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tip_02, "method 'onClick'");
    rlTip02View = view;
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
    SettingActivity target = this.target;
    // A second unbind() finds target already null and throws, so a double release is not silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that a later call is detected even if a step below throws.
    this.target = null;

    // Nulls every view field on the activity; the activity must not touch these views after
    // unbinding.
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.layoutChangePwd = null;
    target.layoutExit = null;
    target.layoutChange3 = null;
    target.layoutChange4 = null;
    target.layoutChange5 = null;
    target.mSwitchCompat = null;
    target.mTvVersion = null;
    target.mTVName = null;

    // Removing the listeners breaks the link from each view back to the activity, which the
    // anonymous listeners hold through the captured target.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    layoutChangePwdView.setOnClickListener(null);
    layoutChangePwdView = null;
    layoutChange3View.setOnClickListener(null);
    layoutChange3View = null;
    layoutChange4View.setOnClickListener(null);
    layoutChange4View = null;
    layoutChange5View.setOnClickListener(null);
    layoutChange5View = null;
    switchLocationSettingView.setOnClickListener(null);
    switchLocationSettingView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    rlTip01View.setOnClickListener(null);
    rlTip01View = null;
    rlTip02View.setOnClickListener(null);
    rlTip02View = null;
  }
}
