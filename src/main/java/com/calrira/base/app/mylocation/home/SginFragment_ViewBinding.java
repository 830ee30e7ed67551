/*
 * Connects SginFragment's annotated fields to the views of its inflated layout and sends clicks on
 * the date row to its onClick. The constructor looks up each view by id, checks its type and
 * assigns it, failing if a required view is missing. unbind clears the fields and the click
 * listener and can run only once per binding.
 */
package com.calrira.base.app.mylocation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.view.xlistview.XListView;

public class SginFragment_ViewBinding implements Unbinder {
  private SginFragment target;

  private View layoutTimeView;

  @UiThread
  public SginFragment_ViewBinding(final SginFragment target, View source) {
    this.target = target;

    View view;
    target.mBtnStrName = Utils.findRequiredViewAsType(source, R.id.img, "field 'mBtnStrName'", Button.class);
    target.layoutS = Utils.findRequiredViewAsType(source, R.id.layout_s, "field 'layoutS'", LinearLayout.class);
    target.layoutTopS = Utils.findRequiredViewAsType(source, R.id.layout_top_s, "field 'layoutTopS'", RelativeLayout.class);
    target.listSgin = Utils.findRequiredViewAsType(source, R.id.list_sgin, "field 'listSgin'", XListView.class);
    target.tvShowName = Utils.findRequiredViewAsType(source, R.id.tv_show_name, "field 'tvShowName'", TextView.class);
    target.tvShowDepart = Utils.findRequiredViewAsType(source, R.id.tv_show_depart, "field 'tvShowDepart'", TextView.class);
    // The layout_time_11 view is fetched once and used twice: it is cast for the mLayoutTime field
    // and kept in layoutTimeView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.layout_time_11, "field 'mLayoutTime' and method 'onClick'");
    target.mLayoutTime = Utils.castView(view, R.id.layout_time_11, "field 'mLayoutTime'", LinearLayout.class);
    layoutTimeView = view;
    // DebouncingOnClickListener forwards clicks to the fragment's onClick and drops rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SginFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStrName = null;
    target.layoutS = null;
    target.layoutTopS = null;
    target.listSgin = null;
    target.tvShowName = null;
    target.tvShowDepart = null;
    target.mLayoutTime = null;
    target.mTvTime = null;

    // Detaching the listener stops the view from calling back into the fragment after unbinding.
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
  }
}
