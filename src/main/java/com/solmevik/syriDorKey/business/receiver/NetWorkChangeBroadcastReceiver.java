/*
 * Checks mobile and Wi‑Fi state on each connectivity broadcast and calls
 * CommonHandle.getClientInfo whenever at least one of them is connected. The disconnected branch
 * and the per-network branches hold no code.
 */
package com.solmevik.syriDorKey.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmevik.syriDorKey.business.util.CommonHandle;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    protected static final String TAG = "NetWorkChangeBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the current state of both network types from ConnectivityManager instead of
        // reading extras from the broadcast intent.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without a mobile radio has no mobile network info.
        boolean mobileConnected = mobileInfo != null && mobileInfo.isConnected();
        if (!mobileConnected && !wifiInfo.isConnected()) {
            // unconnect network
        } else if (mobileConnected || wifiInfo.isConnected()) {
            // connect network
            CommonHandle.getClientInfo();
            if (mobileConnected) {
            } else if (wifiInfo.isConnected()) {
            }

        }

    }
}
