/*
 * Keeps one process-wide list of open activities that screens add themselves to and remove
 * themselves from, and finishes login screens by session.
 */
package com.solmevik.syriDorKey;

import android.app.Activity;

import com.solmevik.syriDorKey.business.activity.LoginVerifyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, in the order they were opened.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // The same activity can be added twice; remove drops only its first occurrence.
        activityStack.remove(activity);
    }

    /**
     * Finishes every login screen that shows this session.
     */
    public void deleteSameUserActivity(String sessionID) {
        // Loops over a copy, so any change to the list while screens are finishing cannot break
        // the iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // A null sessionID matches no screen.
            if (activity instanceof LoginVerifyActivity
                    && sessionID != null && sessionID.equals(((LoginVerifyActivity) activity).getSessionID())) {
                activity.finish();
            }
        }
    }
}
