package com.solmevik.syriDorKey.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmevik.syriDorKey.AppContext;
import com.solmevik.syriDorKey.IndexActivity;
import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.frame.activity.AppActivity;

/**
 * The terms on the first run: Agree keeps the agreement and opens the key list, Disagree closes
 * the app.
 */
public class InitDisclaimerActivity extends AppActivity {
    TextView toolbarTitle;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_disclaimer);
        ButterKnife.bind(this);
        initToolbar(toolbar, toolbarTitle, R.string.disclaimer);
        // No way back: the terms are agreed to or the app closes.
        toolbar.setNavigationIcon(null);
    }

    public void onViewClicked(View view) {
        // Only Agree stores the agreement; Disagree reaches finish without it, so isNoShowTc stays
        // false.
        if (view.getId() == R.id.agreeBn) {
            AppContext.getInstance().setNoShowTc(true);
            Intent intent = new Intent(this, IndexActivity.class);
            // The key list starts alone in a fresh task, so Back can't return to the terms.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs for both buttons.
        finish();
    }
}
