/*
 * Binds ScanActivity's title and toolbar fields and routes clicks on cancelBn to its no-argument
 * onViewClicked. The cancel view is held only by this binding, not by the activity, so unbind can
 * remove its listener. unbind throws if it is called twice.
 */
package com.solmevik.syriDorKey.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.syriDorKey.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View cancelBnView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The cancel button has no field on the activity; only its click handler is wired.
    view = Utils.findRequiredView(source, R.id.cancelBn, "method 'onViewClicked'");
    cancelBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;

    cancelBnView.setOnClickListener(null);
    cancelBnView = null;
  }
}
