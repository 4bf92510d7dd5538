/*
 * Shows the disclaimer layout under a toolbar titled from R.string.disclaimer.
 */
package com.solmevik.syriDorKey.business.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.frame.activity.AppActivity;

/**
 * The disclaimer, to read again from the drawer.
 */
public class DisclaimerActivity extends AppActivity {
    TextView toolbarTitle;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer);
        // Must come before initToolbar, which needs the bound toolbar and title fields.
        ButterKnife.bind(this);
        initToolbar(toolbar, toolbarTitle, R.string.disclaimer);
    }
}
