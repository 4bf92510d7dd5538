/*
 * Tracks whether the app is in the foreground by counting started activities, ignoring the splash,
 * launch, disclaimer and message screens. While at least one counted activity is started, runnable
 * polls every five seconds. It lists the device's users and sends a login request for each user
 * whose ack status is 1 or -1. Replies arrive in callback, which hands each new successful session
 * to the key API once, records its ID and stops polling. reqloginEvent restarts the delay, and
 * rmReqSession lets a session be handled again.
 */
package com.solmevik.syriDorKey;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.syridor.struct.RspLoginField;
import com.syridor.struct.UserField;
import com.google.gson.Gson;
import com.solmevik.syriDorKey.business.activity.InitDisclaimerActivity;
import com.solmevik.syriDorKey.business.activity.ShowMessageActivity;
import com.solmevik.syriDorKey.business.util.CommonHandle;
import com.solmevik.syriDorKey.common.api.AppHttpRequest;
import com.solmevik.syriDorKey.common.api.OnResultListener;
import com.solmevik.syriDorKey.common.api.vo.BaseVo;
import com.solmevik.syriDorKey.common.util.DateUtil;
import com.solmevik.syriDorKey.common.util.TDevice;
import com.solmevik.syriDorKey.common.util.log.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 自定义一个监听器
 */

public class SwitchBackgroundCallbacks implements Application.ActivityLifecycleCallbacks {

    protected final static String TAG = "SwitchBackgroundCallbacks";
    /**
     * IDs of sessions already handled; static, so all instances share it until rmReqSession
     * removes an entry.
     */
    private static List<String> reqlist = new ArrayList<>();

    /**
     * Number of counted activities currently started; 0 means the app is treated as in the
     * background.
     */
    private int mFinalCount = 0;

    private Context mContext;

    /**
     * Runs runnable on the looper of the thread that constructed this object.
     */
    private Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每隔5秒检测一次用户登录状态
            if (TDevice.hasInternet()) {
                List<UserField> userFieldList = AppContext.getKeyApi().GetUserList(AppContext.getApiInfo().deviceInfo);
                if (userFieldList != null && !userFieldList.isEmpty()) {
                    for (UserField userField : userFieldList) {
                        // Users whose ack status is neither 1 nor -1 get no request.
                        if (1 != userField.getAckStatus() && -1 != userField.getAckStatus())
                            continue;
                        // The single shared reqLoginField is overwritten with this user's data
                        // before each request, so each matching user gets its own request.
                        AppContext.getApiInfo().reqLoginField.brokerID = userField.getBrokerID();
                        AppContext.getApiInfo().reqLoginField.userCode = userField.getUserCode();
                        AppContext.getApiInfo().reqLoginField.encryptedSecurityKey = userField.securityKey;

                        AppContext.getApiInfo().reqLoginField.requestHead = "reqlogin";
                        AppContext.getApiInfo().reqLoginField.time = DateUtil.getCurDateTime();
                        AppContext.getApiInfo().reqLoginField.reference = UUID.randomUUID().toString();

                        AppHttpRequest.getReqlogin(callback, mContext);
                        LogUtils.i(TAG, "getReqlogin," + userField.userCode);
                    }
                }
            }
            // Reposts itself even without a network, so polling continues until a removeCallbacks
            // call.
            handler.postDelayed(this, 5 * 1000);
        }
    };

    //http请求返回
    protected OnResultListener<BaseVo> callback = new OnResultListener<BaseVo>() {
        @Override
        public void onSuccess(String date) {
            super.onSuccess(date);
            // Drops replies that arrive after the app went to the background.
            if (mFinalCount <= 0) {
                return;
            }

            try {
                // A reply that parses to null fails on the next line and is reported through the
                // catch below.
                final RspLoginField rspLoginField = new Gson().fromJson(date, RspLoginField.class);
                if (rspLoginField.errorCode == 0) {
                    // A repeated session is only logged, so a login reaches UpdateReqloginData
                    // once until rmReqSession clears its ID.
                    if (reqlist.contains(rspLoginField.sessionID)) {
                        LogUtils.i(TAG, rspLoginField.brokerID + "," + rspLoginField.userCode + ","
                                + rspLoginField.sessionID + ",The same login just Popup the login page one time");
                    } else {
                        AppContext.getKeyApi().UpdateReqloginData(rspLoginField);
                        reqlist.add(rspLoginField.sessionID);
                        // Stops polling after a new session; it resumes on the next return to the
                        // foreground or on reqloginEvent.
                        handler.removeCallbacks(runnable);
                        LogUtils.i(TAG, "UpdateReqloginData," + rspLoginField.toString());
                    }
                } else if (71 != rspLoginField.errorCode) {
                    CommonHandle.doErrorMess(rspLoginField.requestHead, rspLoginField.errorCode, rspLoginField.errorMsg);
                }
                LogUtils.i(TAG, "getReqlogin," + rspLoginField.toString());
            } catch (Exception e) {
                CommonHandle.doErrorMess("", 0, mContext.getString(R.string.request_data_failed_tip));
                if (e.getMessage() != null)
                    LogUtils.e(TAG, "getReqlogin," + e.getMessage());
            }
        }

        @Override
        public void onFailure(String date) {
            LogUtils.e(TAG, "getReqlogin," + date);
        }
    };

    public SwitchBackgroundCallbacks(Context context) {
        mContext = context;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This exclusion list must match the one in onActivityStopped, or mFinalCount drifts.
        if (activity instanceof ShowMessageActivity
                || activity instanceof AppSplash
                || activity instanceof LaunchActivity
                || activity instanceof InitDisclaimerActivity) {
            return;
        }
        // Example: A starts (0 to 1, polling starts at once), B starts (2), A stops (1), B stops
        // (0, polling removed).
        if (++mFinalCount == 1) {
            // app 从后台唤醒进入前台
            LogUtils.i(TAG, "onActivityStarted从后台回到了前台");
            handler.postDelayed(runnable, 0);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof ShowMessageActivity
                || activity instanceof AppSplash
                || activity instanceof LaunchActivity
                || activity instanceof InitDisclaimerActivity) {
            return;
        }
        // Only the drop back to 0 cancels polling; intermediate stops leave it running.
        if (--mFinalCount == 0) {
            // app 从前台回到了后台
            LogUtils.i(TAG, "onActivityStopped从前台回到了后台");
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Cancels any pending run and schedules the next one 5 s from now, without waiting for a
     * foreground change.
     */
    public void reqloginEvent() {
        //触发请求重置倒计时
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5 * 1000);
    }

    public static void rmReqSession(String sessionID) {
        // Lets a later reply with this session ID reach UpdateReqloginData again.
        reqlist.remove(sessionID);
    }
}
