package com.solmevik.syriDorKey.common.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The wait dialog shown while a request runs; it can't be cancelled by the user.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        // The back key and touches outside don't close it; only dismiss does.
        setCancelable(false);
    }
}
