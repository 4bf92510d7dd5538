/*
 * Shows a launch screen that, one second after creation, starts a countdown of about three seconds
 * in the count label and then moves on. Tapping the label moves on at once. Both paths go through
 * gotoEvent. It uses the flag cached in onCreate to open IndexActivity in a fresh task or
 * InitDisclaimerActivity, then finishes this screen.
 */
package com.solmevik.syriDorKey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.syriDorKey.business.activity.InitDisclaimerActivity;

public class LaunchActivity extends Activity {

    /*** 启动页倒计时秒数 */
    private static final Integer UPDTAE_DLG_SEC2CANCEL = 3;

    /**
     * Assigned by LaunchActivity_ViewBinding during ButterKnife.bind, so it is package-private and
     * null before that call.
     */
    TextView count;

    private boolean isNoShowTc;

    private CountDownTimer mCountdownTimer = null;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_launch);

        ButterKnife.bind(this);

        // Read once here; gotoEvent uses this cached value on both the timer and click paths.
        isNoShowTc = AppContext.getInstance().isNoShowTc();

        handler.postDelayed(attemptLockout, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending start and stops the timer so onFinish cannot open the next screen after
        // this activity is gone.
        handler.removeCallbacks(attemptLockout);
        if (mCountdownTimer != null) mCountdownTimer.cancel();
    }

    Runnable attemptLockout = new Runnable() {

        @Override
        public void run() {
            // The extra 1 ms makes the first tick report about 3001 ms, so i is 3 and the label
            // shows 2, then 1 and 0 on later ticks; a tick under 1000 ms gives i 0 and is skipped.
            mCountdownTimer = new CountDownTimer(UPDTAE_DLG_SEC2CANCEL * 1000 + 1, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int i = (int) (millisUntilFinished / 1000);
                    if (i - 1 >= 0) {
                        String text = String.format(getString(R.string.launch_tip), String.valueOf(i - 1));
                        count.setText(text);
                    }
                }

                @Override
                public void onFinish() {
                    gotoEvent();
                }
            }.start();
        }

    };

    @OnClick(R.id.count)
    public void onClick() {
        gotoEvent();
    }

    private void gotoEvent() {
        if (isNoShowTc) {
            Intent intent = new Intent(this, IndexActivity.class);
            // Clears the existing task, so back from IndexActivity cannot return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, InitDisclaimerActivity.class));
            finish();
        }
    }

}
