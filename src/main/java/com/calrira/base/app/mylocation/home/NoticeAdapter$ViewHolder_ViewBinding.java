/*
 * Attaches the six widget fields of a notice row holder to views under a given row view, then
 * releases them. The constructor looks up each id under the source view, and the lookup fails at
 * once if a view is missing or has the wrong type. unbind nulls the same six fields, and it may
 * succeed only once per binding.
 */
package com.calrira.base.app.mylocation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrira.base.app.mylocation.R;

public class NoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.ViewHolder target;

  @UiThread
  public NoticeAdapter$ViewHolder_ViewBinding(NoticeAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the id is missing or the view
    // cannot be cast, which makes a broken row layout easy to trace.
    target.imgRound = Utils.findRequiredViewAsType(source, R.id.img_round, "field 'imgRound'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.mImagFuj = Utils.findRequiredViewAsType(source, R.id.img_fujian, "field 'mImagFuj'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw here instead of silently nulling fields on
    // a holder that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRound = null;
    target.tvTitle = null;
    target.textView = null;
    target.tvContentTitle = null;
    target.tvContent = null;
    target.mImagFuj = null;
  }
}
