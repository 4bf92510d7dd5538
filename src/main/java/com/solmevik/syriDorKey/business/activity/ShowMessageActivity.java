/*
 * Displays a list of UserBean entries over the lock screen, with the wallpaper behind them. The
 * first entry comes from the starting intent. Each later intent, delivered through onNewIntent,
 * replaces the entry with the same user code or appends a new one, stamped with the current HH:mm
 * time. Touching the list or showMore removes a non-secure keyguard and closes the screen, while
 * the close icon only closes it.
 */
package com.solmevik.syriDorKey.business.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.business.adapter.ShowMessageAdapter;
import com.solmevik.syriDorKey.business.bean.UserBean;
import com.solmevik.syriDorKey.common.util.DateUtil;
import com.solmevik.syriDorKey.common.widget.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShowMessageActivity extends Activity {

    protected static final String TAG = ShowMessageActivity.class.getSimpleName();
    RecyclerView recyclerview;
    private UserBean userBean;
    private ShowMessageAdapter adapter;
    TextView showMore;
    ImageView closeIv;

    /**
     * onNewIntent changes this list and then notifies the adapter by position, which matches only
     * while the adapter reads from this same list, handed over through setmItems.
     */
    private List<UserBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        // These flags let the window appear over the keyguard, dismiss a non-secure keyguard, turn
        // the screen on, and keep it on while visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // The wallpaper becomes the window background, so the list is drawn over the user's
        // wallpaper.
        WallpaperManager wallMgr = WallpaperManager.getInstance(this);
        Drawable wallpaper = wallMgr.getDrawable();
        window.setBackgroundDrawable(wallpaper);
        setContentView(R.layout.show_message);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        userBean = (UserBean) getIntent().getExtras().get("userBean");
        updateList:
        if (userBean != null) {
            userBean.setShowTime(DateUtil.dateToDateString(Calendar.getInstance().getTime(), "HH:mm"));
            if (!list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUserCode().equals(userBean.getUserCode())) {
                        list.set(i,userBean);
                        adapter.notifyItemChanged(i);
                        // Leaving the labeled block skips the append below once a match has been
                        // replaced.
                        break updateList;
                    }
                }
                list.add(userBean);
                adapter.notifyItemInserted(list.size()-1);
            }else {
                list.add(userBean);
                adapter.notifyItemInserted(list.size()-1);
            }
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            // If the screen is off, ACQUIRE_CAUSES_WAKEUP turns it on when the lock is acquired.
            // That is why the lock can be released right away.
            @SuppressWarnings("deprecation")
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            wl.acquire();
            wl.release();
        }
    }


    /**
     * The adapter is set before the list is handed to it. The starting intent must have extras,
     * but a missing "userBean" just leaves the list empty.
     */
    private void initView() {
        adapter = new ShowMessageAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerview.setAdapter(adapter);
        userBean = (UserBean) getIntent().getExtras().get("userBean");
        if (userBean != null) {
            userBean.setShowTime(DateUtil.dateToDateString(Calendar.getInstance().getTime(), "HH:mm"));
            list.add(userBean);
        }
        adapter.setmItems(list);
        // Returning false does not consume the event, but the first touch of any kind still closes
        // the screen.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                disableInsecureKeyguard();
                finish();
                return false;
            }
        });

        showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableInsecureKeyguard();
                finish();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Only a keyguard with no PIN, pattern or password is disabled; a secure one stays in place.
     */
    private void disableInsecureKeyguard() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (keyguardManager != null && !keyguardManager.isKeyguardSecure()) {
            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("");
            keyguardLock.disableKeyguard();
        }
    }
}
