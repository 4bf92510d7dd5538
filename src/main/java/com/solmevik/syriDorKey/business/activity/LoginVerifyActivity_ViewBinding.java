/*
 * Finds the approval screen's toolbar, title and login-info text and stores them in the target. It
 * then attaches debounced listeners to Confirm and Deny that pass the clicked view to
 * onViewClicked, where the id picks the request. unbind nulls the fields, detaches both listeners
 * and refuses a second call.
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
 * Binds LoginVerifyActivity's views and routes Confirm and Deny to onViewClicked.
 */
public class LoginVerifyActivity_ViewBinding implements Unbinder {
  private LoginVerifyActivity target;

  private View confirmBnView;
  private View denyBnView;

  @UiThread
  public LoginVerifyActivity_ViewBinding(LoginVerifyActivity target) {
    // The decor view is the search root, so bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginVerifyActivity_ViewBinding(final LoginVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // loginInfo must exist before onCreate sets its text from the UserBean.
    target.loginInfo = Utils.findRequiredViewAsType(source, R.id.loginInfo, "field 'loginInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmBn, "method 'onViewClicked'");
    confirmBnView = view;
    // Debouncing keeps a quick double tap from sending the decision twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.denyBn, "method 'onViewClicked'");
    denyBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.loginInfo = null;

    // Detaching the listeners releases their captured reference to the target.
    confirmBnView.setOnClickListener(null);
    confirmBnView = null;
    denyBnView.setOnClickListener(null);
    denyBnView = null;
  }
}
