/*
 * Builds its spinner and message in code and starts hidden. setErrorType then shows one child, or
 * hides the whole layout, and setErrorMessage replaces the default empty text. A click anywhere on
 * the layout is passed on to the listener set by setOnLayoutClickListener.
 */
package com.solmevik.syriDorKey.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevik.syriDorKey.R;

/**
 * Stands in for a list while it loads or has nothing to show. Error type 2 shows a progress
 * spinner, 3 the no-data message, 4 hides the layout. A click on it calls its listener.
 */
public class AppEmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar progress;
    private final TextView message;
    private View.OnClickListener listener;

    public AppEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        // The padding is in pixels, not dp, so it looks narrower on dense screens.
        message.setPadding(48, 0, 48, 0);
        message.setText(R.string.empty_tip);
        addView(progress);
        addView(message);
        setOnClickListener(this);
        // Hidden until a caller asks for loading or no-data.
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        // Any type other than 2, 3 or 4 leaves the layout visible with both children gone, so it
        // shows empty space.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        progress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        message.setVisibility(type == NODATA ? VISIBLE : GONE);
    }

    public void setErrorMessage(String msg) {
        message.setText(msg);
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener is set.
        if (listener != null) listener.onClick(v);
    }
}
