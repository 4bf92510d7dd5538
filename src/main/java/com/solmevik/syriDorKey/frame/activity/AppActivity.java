/*
 * Each screen adds itself to AppManager's stack in onCreate and removes itself in onDestroy,
 * dismissing its wait dialog first. All three showWaitDialog forms lead into the String one. That
 * one makes a single CustomProgressDialog the first time it is needed, then updates its message
 * and shows it only if it is hidden, so repeated calls reuse the same dialog. hideWaitDialog does
 * nothing when the dialog was never made or is not showing.
 */
package com.solmevik.syriDorKey.frame.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.solmevik.syriDorKey.AppManager;
import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.common.widget.CustomProgressDialog;
import com.solmevik.syriDorKey.frame.interf.AppDialogControl;

/**
 * Base of the app's screens: it keeps itself in AppManager's stack while it exists and owns the
 * one wait dialog.
 */
public class AppActivity extends AppCompatActivity implements AppDialogControl {

    private CustomProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes, since a dialog still showing after its
        // window is destroyed is reported as leaked.
        hideWaitDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The toolbar as action bar, with the title in its own view; its back arrow closes the screen.
     */
    protected void initToolbar(Toolbar toolbar, TextView toolbarTitle, int titleId) {
        setSupportActionBar(toolbar);
        // The action bar is non-null here because setSupportActionBar was just called; its own
        // title is hidden so only toolbarTitle shows one.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // titleId must be a string resource id.
        toolbarTitle.setText(titleId);
    }

    @Override
    public CustomProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public CustomProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public CustomProgressDialog showWaitDialog(String text) {
        if (waitDialog == null) waitDialog = new CustomProgressDialog(this);
        waitDialog.setMessage(text);
        // Checking isShowing lets a second call only change the message of a dialog already on
        // screen.
        if (!waitDialog.isShowing()) waitDialog.show();
        return waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) waitDialog.dismiss();
    }
}
