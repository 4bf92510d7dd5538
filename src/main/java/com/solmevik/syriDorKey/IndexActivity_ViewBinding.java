/*
 * Binds IndexActivity's layout to its fields and click handler. The constructor looks up each view
 * by id, casts it and stores it in the target. For the five buttons it also installs a listener
 * that forwards to onViewClicked. It keeps the button views in its own fields so unbind can later
 * detach their listeners. unbind may run only once, and afterwards the target's fields are null.
 */
package com.solmevik.syriDorKey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmevik.syriDorKey.common.widget.AppEmptyLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Wires IndexActivity's view fields and routes the drawer, add and finish clicks to
 * onViewClicked.
 */
public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  private View finishBnView;
  private View addBnView;
  private View addUserBnView;
  private View disclaimerBnView;
  private View editBnView;

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target) {
    // Uses the whole window as the search root, so every id must already be inflated by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexActivity_ViewBinding(final IndexActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from the layout; the quoted text names the
    // field or method in that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", AppEmptyLayout.class);
    // finishBn is both a field and a click source, so it is found once, then cast and stored, and
    // that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.finishBn, "field 'finishBn' and method 'onViewClicked'");
    target.finishBn = Utils.castView(view, R.id.finishBn, "field 'finishBn'", TextView.class);
    finishBnView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // dispatched, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.versionInfo, "field 'versionInfo'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", SwipeMenuRecyclerView.class);
    // The remaining four buttons have no field in the target; only their listeners and these
    // references exist.
    view = Utils.findRequiredView(source, R.id.addBn, "method 'onViewClicked'");
    addBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addUserBn, "method 'onViewClicked'");
    addUserBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disclaimerBn, "method 'onViewClicked'");
    disclaimerBnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editBn, "method 'onViewClicked'");
    editBnView = view;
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
    IndexActivity target = this.target;
    // A second unbind fails at once instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.errorLayout = null;
    target.finishBn = null;
    target.versionInfo = null;
    target.recyclerview = null;

    // Listeners are detached so the views no longer hold the target through the anonymous classes.
    finishBnView.setOnClickListener(null);
    finishBnView = null;
    addBnView.setOnClickListener(null);
    addBnView = null;
    addUserBnView.setOnClickListener(null);
    addUserBnView = null;
    disclaimerBnView.setOnClickListener(null);
    disclaimerBnView = null;
    editBnView.setOnClickListener(null);
    editBnView = null;
  }
}
