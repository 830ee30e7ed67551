/*
 * Binds StaffTrailActivity's layout views to the activity's fields and sends clicks on the top-bar
 * back button and the date bar to its onClick. unbind clears all of this. Only those two clickable
 * views are kept in private fields, because unbind must detach their listeners; every other view
 * is just found and cast. The constructor runs on the UI thread and needs every listed id in the
 * view tree. unbind throws if it is called a second time.
 */
package com.calrira.base.app.mylocation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;

public class StaffTrailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is detected.
   */
  private StaffTrailActivity target;

  private View view2131230892;

  private View view2131230913;

  @UiThread
  public StaffTrailActivity_ViewBinding(StaffTrailActivity target) {
    // Searches the whole window decor view, so every id must exist somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffTrailActivity_ViewBinding(final StaffTrailActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is absent, so the error names the field and
    // method that failed.
    view = Utils.findRequiredView(source, R.id.layout_topbar_btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = Utils.castView(view, R.id.layout_topbar_btn_left, "field 'mBtnLeft'", Button.class);
    view2131230892 = view;
    // The debouncing listener ignores a click that arrives while one is still being handled before
    // it forwards to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_textview_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.layout_topbar_btn_righ_text, "field 'mTvRight'", TextView.class);
    // The date bar is both a field and a click source, so its view is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'mLlDate' and method 'onClick'");
    target.mLlDate = Utils.castView(view, R.id.ll_date, "field 'mLlDate'", LinearLayout.class);
    view2131230913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mTvDate'", TextView.class);
    target.mLlStaff = Utils.findRequiredViewAsType(source, R.id.ll_staff, "field 'mLlStaff'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mTvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'mTvFullName'", TextView.class);
    // The grid and the staff header are both bound unconditionally. Both must therefore exist in
    // the layout, even though the activity shows only one of them.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_staff, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffTrailActivity target = this.target;
    // Rejects a second unbind, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLlDate = null;
    target.mTvDate = null;
    target.mLlStaff = null;
    target.mTvName = null;
    target.mTvFullName = null;
    target.mGridView = null;

    // Detaching the listeners removes their references to the activity from the views.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
  }
}
