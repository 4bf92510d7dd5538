/*
 * Sets AppUndevelopedFragment's mErrorLayout to the view with id error_layout when constructed,
 * and clears that field again on unbind.
 */
package com.solmevik.syriDorKey.frame.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.common.widget.AppEmptyLayout;

public class AppUndevelopedFragment_ViewBinding implements Unbinder {

    private AppUndevelopedFragment target;

    @UiThread
    public AppUndevelopedFragment_ViewBinding(AppUndevelopedFragment target, View source) {
        this.target = target;

        // Fails when the view is missing or of another type, naming the field in its message.
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", AppEmptyLayout.class);
    }

    @Override
    public void unbind() {
        AppUndevelopedFragment target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mErrorLayout = null;
    }
}
