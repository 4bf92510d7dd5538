package com.solmevik.syriDorKey;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.syridor.syriDorKeyAPI;
import com.solmevik.syriDorKey.business.bean.ReqloginEventBean;
import com.solmevik.syriDorKey.business.receiver.NetWorkChangeBroadcastReceiver;
import com.solmevik.syriDorKey.business.service.KeepLiveJobService;
import com.solmevik.syriDorKey.business.util.ApiInfo;
import com.solmevik.syriDorKey.business.util.CommonHandle;
import com.solmevik.syriDorKey.business.util.CustomSPI;
import com.solmevik.syriDorKey.common.util.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Application: it opens the key library with its store under the app's files, and starts
 * what runs beside the screens (the login polling, the network receiver, the keep-alive job).
 */
public class AppContext extends Application {

    /**
     * Preference key for the terms agreement, stored as the text "true" or "false" rather than as
     * a boolean.
     */
    private static final String NO_SHOW_TC = "NOSHOWTC";

    private static AppContext instance;
    private static syriDorKeyAPI keyApi;
    private static ApiInfo apiInfo;
    /**
     * Empty until the push service calls setmDeviceToken, so a token read before then is "".
     */
    private static String mDeviceToken = "";

    private SwitchBackgroundCallbacks switchBackgroundCallbacks;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the static getters and the toasts below all go through this instance
        // and return null before onCreate runs.
        instance = this;
        // The SPI and the log path are set before Initialize opens the store, and log and store
        // share the app's private files directory.
        keyApi = syriDorKeyAPI.CreateAPI();
        keyApi.RegisterSPI(new CustomSPI(this));
        String path = getFilesDir().getAbsolutePath();
        keyApi.InitLogPath(path);
        keyApi.Initialize(path);
        apiInfo = new ApiInfo(this);

        // Kept in a field because reqloginEvent forwards to it.
        switchBackgroundCallbacks = new SwitchBackgroundCallbacks(this);
        registerActivityLifecycleCallbacks(switchBackgroundCallbacks);
        // Connectivity changes reach only receivers registered at run time.
        registerReceiver(new NetWorkChangeBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        KeepLiveJobService.scheduleService(this);
        // Registered last, so an event can't arrive before switchBackgroundCallbacks exists.
        EventBus.getDefault().register(this);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context context() {
        return instance;
    }

    public static syriDorKeyAPI getKeyApi() {
        return keyApi;
    }

    public static ApiInfo getApiInfo() {
        return apiInfo;
    }

    public static String getmDeviceToken() {
        return mDeviceToken;
    }

    /**
     * Called by the push service with this device's token; it is registered for every activated
     * key that doesn't hold it yet.
     */
    public static void setmDeviceToken(String deviceToken) {
        // Stored before the registration starts, so the registration runs with the new token in
        // place.
        mDeviceToken = deviceToken;
        CommonHandle.doReqDeviceToken(false);
    }

    /**
     * True once the user agreed to the terms on the first run.
     */
    public boolean isNoShowTc() {
        // A missing key reads as "", so a first run counts as not agreed.
        return "true".equals(PreferenceUtil.getString(NO_SHOW_TC, ""));
    }

    public void setNoShowTc(boolean noShowTc) {
        PreferenceUtil.commitString(NO_SHOW_TC, String.valueOf(noShowTc));
    }

    public static void showToastShort(int resId) {
        Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A login screen closed: the polling for logins starts again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reqloginEvent(ReqloginEventBean event) {
        switchBackgroundCallbacks.reqloginEvent();
    }
}
