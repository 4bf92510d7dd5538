/*
 * Connects LaunchActivity's count TextView and its onClick handler to the inflated layout, and
 * undoes both in unbind.
 */
package com.solmevik.syriDorKey;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LaunchActivity_ViewBinding implements Unbinder {
    private LaunchActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View view7f07003c;

    public LaunchActivity_ViewBinding(LaunchActivity target) {
        // Uses the window's decor view as the root searched for R.id.count.
        this(target, target.getWindow().getDecorView());
    }

    public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming this field and method, if the layout has no view with that id.
        view = Utils.findRequiredView(source, R.id.count, "field 'count' and method 'onClick'");
        target.count = Utils.castView(view, R.id.count, "field 'count'", TextView.class);
        view7f07003c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        LaunchActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.count = null;

        view7f07003c.setOnClickListener(null);
        view7f07003c = null;
    }
}
