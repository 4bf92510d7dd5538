/*
 * Wires the view fields of UserListAdapter.ItemViewHolder to the views inside one row, and later
 * releases them. ButterKnife.bind in the holder's constructor creates this object. The constructor
 * looks up each view by resource id inside source, casts it to the field's type and stores it on
 * the holder. unbind clears the same fields and may run only once.
 */
package com.solmevik.syriDorKey.business.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.syriDorKey.R;

public class UserListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private UserListAdapter.ItemViewHolder target;

  public UserListAdapter$ItemViewHolder_ViewBinding(UserListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted field name is used in that error message.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
    target.otpCode = Utils.findRequiredViewAsType(source, R.id.otpCode, "field 'otpCode'", TextView.class);
    target.userCode = Utils.findRequiredViewAsType(source, R.id.userCode, "field 'userCode'", TextView.class);
    target.minuteValue = Utils.findRequiredViewAsType(source, R.id.minuteValue, "field 'minuteValue'", TextView.class);
    target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.retryBn = Utils.findRequiredViewAsType(source, R.id.retryBn, "field 'retryBn'", RelativeLayout.class);
    target.activatingBn = Utils.findRequiredViewAsType(source, R.id.activatingBn, "field 'activatingBn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserListAdapter.ItemViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.otpCode = null;
    target.userCode = null;
    target.minuteValue = null;
    target.handle = null;
    target.logo = null;
    target.retryBn = null;
    target.activatingBn = null;
  }
}
