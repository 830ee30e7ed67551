/*
 * Connects SignInHistoryActivity to its layout. Each bound field is looked up by id and cast to
 * its declared type. Clicks on the back button, the month row and the trail button all go to the
 * activity's onClick through DebouncingOnClickListener. The views that carry listeners are kept
 * here so unbind can detach them after nulling every bound field and the target.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.view.PullToRefreshView;
import com.calrira.base.app.mylocation.view.xlistview.XListView;

public class SignInHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SignInHistoryActivity target;

  /**
   * These three fields hold the views that received click listeners, only so unbind can remove
   * them; ll_date and btn_trail have no activity field, only a listener.
   */
  private View view2131230892;

  private View view2131230913;

  private View view2131230772;

  @UiThread
  public SignInHistoryActivity_ViewBinding(SignInHistoryActivity target) {
    // With no source view given, every lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInHistoryActivity_ViewBinding(final SignInHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing from the
    // layout, so binding stops at the first absent id.
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    // The back button is both a field and a click target, so one lookup serves both.
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    view2131230892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'mRefreshView'", PullToRefreshView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_zu, "field 'mScrollView'", ScrollView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvFirstname = Utils.findRequiredViewAsType(source, R.id.tv_firstname, "field 'mTvFirstname'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.signin_count, "field 'mTvTimes'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mListData = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListData'", XListView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_trail, "method 'onClick'");
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
    view2131230913 = view;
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
    SignInHistoryActivity target = this.target;
    // A second unbind throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mRefreshView = null;
    target.mScrollView = null;
    target.mTvDate = null;
    target.mTvFirstname = null;
    target.mTvName = null;
    target.mTvTimes = null;
    target.mTvCompany = null;
    target.mListData = null;
    target.mMapView = null;

    // Listeners are removed from the kept views so they no longer call into the released activity.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
  }
}
