/*
 * Reads network state from ConnectivityManager, the version name from the package manager, and the
 * OS release, brand and model from Build, using the application context from AppContext.
 */
package com.solmevik.syriDorKey.common.util;

import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.solmevik.syriDorKey.AppContext;

/**
 * Facts about this device and its network.
 */
public class TDevice {

    public static boolean hasInternet() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.context()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and so false; a network that exists but is not connected
        // also gives false.
        return info != null && info.isConnected();
    }

    public static String getVersionName() {
        try {
            return AppContext.context().getPackageManager()
                    .getPackageInfo(AppContext.context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string instead of an exception, so callers never get null here.
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
