/*
 * Connects ReactivateActivity's view fields to its layout and routes clicks on codeBn and
 * reactivateBn to onViewClicked. The one-argument constructor searches from the window's decor
 * view. The two-argument one looks up each id, fails if a required view is missing or has the
 * wrong type, and keeps the two clickable views. unbind clears every field on the activity,
 * detaches both listeners, and may run only once.
 */
package com.solmevik.syriDorKey.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.common.widget.ClearableEditText;
import com.solmevik.syriDorKey.common.widget.CountDownTimerButton;

public class ReactivateActivity_ViewBinding implements Unbinder {
  private ReactivateActivity target;

  /**
   * Kept here rather than read back from the activity, so unbind can still reach the views after
   * it has nulled the activity's fields.
   */
  private View codeBnView;
  private View reactivateBnView;

  @UiThread
  public ReactivateActivity_ViewBinding(ReactivateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReactivateActivity_ViewBinding(final ReactivateActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearableEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", RadioButton.class);
    target.sms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'sms'", RadioButton.class);
    target.reactivationType = Utils.findRequiredViewAsType(source, R.id.reactivationType, "field 'reactivationType'", RadioGroup.class);
    // The view is looked up once and serves both as the CountDownTimerButton field and as the
    // click source. DebouncingOnClickListener filters out rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.codeBn, "field 'codeBn' and method 'onViewClicked'");
    target.codeBn = Utils.castView(view, R.id.codeBn, "field 'codeBn'", CountDownTimerButton.class);
    codeBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reactivateBn, "field 'reactivateBn' and method 'onViewClicked'");
    target.reactivateBn = Utils.castView(view, R.id.reactivateBn, "field 'reactivateBn'", Button.class);
    reactivateBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tip is the text view that repOtpEvent fills with the masked address.
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReactivateActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.code = null;
    target.email = null;
    target.sms = null;
    target.reactivationType = null;
    target.codeBn = null;
    target.reactivateBn = null;
    target.tip = null;

    // Removing the listeners drops the references they hold to the activity.
    codeBnView.setOnClickListener(null);
    codeBnView = null;
    reactivateBnView.setOnClickListener(null);
    reactivateBnView = null;
  }
}
