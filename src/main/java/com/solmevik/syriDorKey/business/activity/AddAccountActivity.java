package com.solmevik.syriDorKey.business.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.frame.activity.AppActivity;

/**
 * How to add an account: get the activation QR code from the broker and scan it.
 */
public class AddAccountActivity extends AppActivity {
    /**
     * Filled by ButterKnife.bind; null before that call and after unbind.
     */
    TextView toolbarTitle;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_account);
        // Bound after setContentView, since the binding searches the window, and before
        // initToolbar, which needs the bound toolbar.
        ButterKnife.bind(this);
        initToolbar(toolbar, toolbarTitle, R.string.add_account);
    }
}
