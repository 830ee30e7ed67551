/*
 * Binds the fragment's annotated view fields and click handler. The constructor finds each id in
 * the given root view, checks its type and assigns it to the matching fragment field. Five
 * clickable views get listeners that pass the click to target.onClick, and each of these views is
 * also kept in a field of its own. unbind nulls every field and removes those listeners. It can
 * run only once, because a second call finds target already null and throws.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.view.GirdListView;
import com.calrira.base.app.mylocation.view.PullToRefreshView;
import com.calrira.base.app.mylocation.view.xlistview.XListView;

public class TeamFootmarkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TeamFootmarkFragment target;

  /**
   * These five fields each hold a view that received a click listener, so unbind can detach it;
   * this one holds ll_date.
   */
  private View view2131230913;

  private View view2131230879;

  private View view2131230883;

  private View view2131230767;

  private View view2131230772;

  @UiThread
  public TeamFootmarkFragment_ViewBinding(final TeamFootmarkFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type stops binding with an exception naming the field.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'mRefreshView'", PullToRefreshView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_zu, "field 'mScrollView'", ScrollView.class);
    target.mListSigin = Utils.findRequiredViewAsType(source, R.id.new_sigin_list, "field 'mListSigin'", XListView.class);
    target.mLayoutGrid = Utils.findRequiredViewAsType(source, R.id.layout_grid, "field 'mLayoutGrid'", LinearLayout.class);
    target.mGridList = Utils.findRequiredViewAsType(source, R.id.new_sigin_grid, "field 'mGridList'", GirdListView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    // ll_date is both a field and a click target, so it is found once, cast for the field and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onClick'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    view2131230913 = view;
    // Clicks go through ButterKnife's debouncing listener before reaching the fragment's onClick,
    // which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_sigin_time, "field 'mTvTime'", TextView.class);
    target.tvSignTimes = Utils.findRequiredViewAsType(source, R.id.tv_sign_times, "field 'tvSignTimes'", TextView.class);
    target.tvSignText = Utils.findRequiredViewAsType(source, R.id.tv_sign_text, "field 'tvSignText'", TextView.class);
    target.imgSign1 = Utils.findRequiredViewAsType(source, R.id.img_sign_1, "field 'imgSign1'", ImageView.class);
    target.tvSign2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_2, "field 'tvSign2'", TextView.class);
    target.tvSign02 = Utils.findRequiredViewAsType(source, R.id.tv_sign_02, "field 'tvSign02'", TextView.class);
    target.imgSign2 = Utils.findRequiredViewAsType(source, R.id.img_sign_2, "field 'imgSign2'", ImageView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    // layout_not_sigin, layout_sigin, btn_send_new and btn_trail only need listeners, so none of
    // them is assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.layout_not_sigin, "method 'onClick'");
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sigin, "method 'onClick'");
    view2131230883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_new, "method 'onClick'");
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trail, "method 'onClick'");
    view2131230772 = view;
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
    TeamFootmarkFragment target = this.target;
    // A second call fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its view references.
    target.mMapView = null;
    target.mRefreshView = null;
    target.mScrollView = null;
    target.mListSigin = null;
    target.mLayoutGrid = null;
    target.mGridList = null;
    target.llLocation = null;
    target.llDate = null;
    target.mTvTime = null;
    target.tvSignTimes = null;
    target.tvSignText = null;
    target.imgSign1 = null;
    target.tvSign2 = null;
    target.tvSign02 = null;
    target.imgSign2 = null;
    target.mTvCompany = null;

    // Each listener is removed so the views no longer point back at the fragment.
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
  }
}
