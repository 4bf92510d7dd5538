/*
 * Assigns ShowMessageActivity's recycler view, show-more text and close icon from the layout,
 * searching from the window decor view when no root is given. No click listeners are set here,
 * because the activity attaches its own in initView. unbind therefore only nulls the three fields,
 * and it refuses a second call.
 */
package com.solmevik.syriDorKey.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.syriDorKey.R;

public class ShowMessageActivity_ViewBinding implements Unbinder {
  private ShowMessageActivity target;

  @UiThread
  public ShowMessageActivity_ViewBinding(ShowMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowMessageActivity_ViewBinding(ShowMessageActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.showMore = Utils.findRequiredViewAsType(source, R.id.showMore, "field 'showMore'", TextView.class);
    // The layout id close_iv maps to the field closeIv.
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.showMore = null;
    target.closeIv = null;
  }
}
