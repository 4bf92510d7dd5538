package com.solmevik.syriDorKey;

import android.app.Activity;

/**
 * Base type of splash screens; like LaunchActivity, they do not count as the app being in front.
 */
public class AppSplash extends Activity {
}
