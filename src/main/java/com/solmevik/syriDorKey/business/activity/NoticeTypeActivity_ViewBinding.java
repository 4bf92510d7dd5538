/*
 * Binds the notice screen's toolbar and text views into the target. It wires the register button
 * to the no-argument onViewClicked through a debounced listener, and keeps the button view only so
 * unbind can detach it.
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

/**
 * Binds NoticeTypeActivity's views and routes the register button to onViewClicked.
 */
public class NoticeTypeActivity_ViewBinding implements Unbinder {
  private NoticeTypeActivity target;

  private View registerBnView;

  @UiThread
  public NoticeTypeActivity_ViewBinding(NoticeTypeActivity target) {
    // Looks views up in the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeTypeActivity_ViewBinding(final NoticeTypeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userCode = Utils.findRequiredViewAsType(source, R.id.userCode, "field 'userCode'", TextView.class);
    target.noticeStatus = Utils.findRequiredViewAsType(source, R.id.noticeStatus, "field 'noticeStatus'", TextView.class);
    // registerBn has no field in the target; a missing id throws with this method name in the
    // message.
    view = Utils.findRequiredView(source, R.id.registerBn, "method 'onViewClicked'");
    registerBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is discarded because the handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.userCode = null;
    target.noticeStatus = null;

    // Clearing the listener stops the button from holding the target.
    registerBnView.setOnClickListener(null);
    registerBnView = null;
  }
}
