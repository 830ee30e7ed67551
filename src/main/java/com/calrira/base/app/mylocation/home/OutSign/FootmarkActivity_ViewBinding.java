/*
 * Connects FootmarkActivity's fields and click handler to its layout. The constructor looks up
 * each view by id under the source view, which defaults to the window's decor view, and stores it
 * in the matching field. The top-bar back button and the ll_date row each get a
 * DebouncingOnClickListener that forwards to the activity's onClick. unbind reverses all of this
 * and throws if it is called a second time.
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

import com.amap.api.maps.MapView;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.view.GirdListView;

public class FootmarkActivity_ViewBinding implements Unbinder {
  private FootmarkActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View topbarLeftView;
  private View dateView;

  @UiThread
  public FootmarkActivity_ViewBinding(FootmarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootmarkActivity_ViewBinding(final FootmarkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    topbarLeftView = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one, across all
    // the views it guards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
    target.mTvWeekday = Utils.findRequiredViewAsType(source, R.id.tv_weekday, "field 'mTvWeekday'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mGirList = Utils.findRequiredViewAsType(source, R.id.new_his__grid, "field 'mGirList'", GirdListView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
    dateView = view;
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
    FootmarkActivity target = this.target;
    // target is set to null just below, so a second call to unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mTvWeekday = null;
    target.mTvDate = null;
    target.mTvName = null;
    target.mTvTimes = null;
    target.mGirList = null;
    target.mMapView = null;

    // The listeners are removed so these views no longer hold the activity through their handlers.
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    dateView.setOnClickListener(null);
    dateView = null;
  }
}
