/*
 * Finds the toolbar views of the first-run terms screen and attaches debounced click listeners to
 * both buttons. Each listener forwards the clicked view to onViewClicked, which tells Agree from
 * Disagree by its id. The button views are kept here only so unbind can remove their listeners.
 * The toolbar views are stored in the target and nulled on unbind.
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
 * Binds InitDisclaimerActivity's toolbar views and routes Agree and Disagree to onViewClicked.
 */
public class InitDisclaimerActivity_ViewBinding implements Unbinder {
  private InitDisclaimerActivity target;

  private View agreeBnView;
  private View disagreeBnView;

  @UiThread
  public InitDisclaimerActivity_ViewBinding(InitDisclaimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitDisclaimerActivity_ViewBinding(final InitDisclaimerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Agree and Disagree have no target field; the message string names only the method, for the
    // error that a missing id raises.
    view = Utils.findRequiredView(source, R.id.agreeBn, "method 'onViewClicked'");
    agreeBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disagreeBn, "method 'onViewClicked'");
    disagreeBnView = view;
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
    InitDisclaimerActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;

    // Removing the listeners ends the anonymous classes' hold on the target.
    agreeBnView.setOnClickListener(null);
    agreeBnView = null;
    disagreeBnView.setOnClickListener(null);
    disagreeBnView = null;
  }
}
