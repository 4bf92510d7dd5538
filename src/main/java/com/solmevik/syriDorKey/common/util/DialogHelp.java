/*
 * Returns builders rather than shown dialogs, so callers may add to them and must call show
 * themselves. Both use the app's confirm label for the positive button.
 */
package com.solmevik.syriDorKey.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solmevik.syriDorKey.R;

/**
 * Builders of the app's message and confirm dialogs.
 */
public class DialogHelp {

    /**
     * A null listener on the positive button means that button only dismisses the dialog.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.bn_confirm, null);
    }

    /**
     * OK runs onOkClickListener; Cancel only closes the dialog.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // The listener gets the dialog and the clicked button, so it can tell which dialog called
        // it.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.bn_confirm, onOkClickListener)
                .setNegativeButton(R.string.cancel, null);
    }
}
