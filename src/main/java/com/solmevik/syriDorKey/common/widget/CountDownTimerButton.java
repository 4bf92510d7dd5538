package com.solmevik.syriDorKey.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button that, once started, stays disabled for the set duration while it counts the seconds
 * down beside its "after" text, then is enabled again with its "before" text.
 */
public class CountDownTimerButton extends AppCompatButton {

    private String clickAfter = "";
    private String clickBeffor = "";
    private long duration = 60 * 1000;
    private CountDownTimer timer;

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickAfter(String clickAfter) {
        this.clickAfter = clickAfter;
    }

    public void setClickBeffor(String clickBeffor) {
        this.clickBeffor = clickBeffor;
        // While counting, the countdown text stays; the new text shows once the timer stops.
        if (timer == null) setText(clickBeffor);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * true starts the countdown anew; false stops it and enables the button.
     */
    public void setStartTimer(boolean start) {
        // Cancel first, so a restart never leaves two timers writing the text.
        if (timer != null) timer.cancel();
        timer = null;
        if (!start) {
            setEnabled(true);
            setText(clickBeffor);
            return;
        }
        setEnabled(false);
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so the last tick shows 1s, not 0s: 400 ms left gives (400 + 999) /
                // 1000 = 1.
                setText(clickAfter + " (" + (millisUntilFinished + 999) / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores the before text.
                setStartTimer(false);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks once the view is detached; the button keeps its disabled state.
        if (timer != null) timer.cancel();
    }
}
