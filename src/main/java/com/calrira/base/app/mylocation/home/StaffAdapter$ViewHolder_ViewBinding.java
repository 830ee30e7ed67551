/*
 * Assigns the three views of a StaffAdapter row to its ViewHolder's fields by id, failing when a
 * view is missing or has another type. unbind nulls them again and can run only once, because it
 * clears target first.
 */
package com.calrira.base.app.mylocation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;

public class StaffAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StaffAdapter.ViewHolder target;

  @UiThread
  public StaffAdapter$ViewHolder_ViewBinding(StaffAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvAllName = Utils.findRequiredViewAsType(source, R.id.tv_all_name, "field 'tvAllName'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.tvAllName = null;
    target.main = null;
  }
}
