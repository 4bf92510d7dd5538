package com.solmevik.syriDorKey.common.widget.ui;

import android.content.Context;

/**
 * The list divider: the theme's list divider between rows, orientation 1 vertical, 0 horizontal.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        // orientation must be 0 or 1; the support class rejects other values.
        super(context, orientation);
    }
}
