/*
 * A text watcher toggles the clear icon in the end drawable slot as the text becomes empty or not.
 * A touch listener checks whether a finger was lifted over that icon and, if so, empties the
 * field. Emptying the field fires the watcher again, which removes the icon. Drawables in the
 * other three slots are left as they are.
 */
package com.solmevik.syriDorKey.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An edit field that shows a clear control at its end while it holds text; a tap on the control
 * empties it.
 */
public class ClearableEditText extends AppCompatEditText implements TextWatcher, View.OnTouchListener {

    private final Drawable clear;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A platform drawable, so the icon follows the system's look.
        clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables uses the drawable's own bounds, so without these the icon would
        // draw at zero size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        showClear(length() > 0);
        addTextChangedListener(this);
        setOnTouchListener(this);
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right slot; the left, top and bottom drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The tap counts only if lifted to the right of width minus right padding minus icon
        // width; for example, width 600, padding 20 and icon 48 need x greater than 532.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
            // Returning true consumes the lift, so the view's own touch handling does not run for
            // it.
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        showClear(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
