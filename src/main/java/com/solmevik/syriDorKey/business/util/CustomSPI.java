/*
 * Receives callbacks from the key SDK and routes them into the app. Some replies are only logged.
 * Others are posted on EventBus as event beans, or trigger another call such as a user-list
 * refresh or a device-token request. The error and login callbacks are passed as Messages to a
 * Handler, which shows the error toast or opens the login-verification screen from the stored
 * Context.
 */
package com.solmevik.syriDorKey.business.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syridor.syriDorKeySPI;
import com.syridor.struct.ConnectStatusField;
import com.syridor.struct.DeleteKeyField;
import com.syridor.struct.DenyLoginField;
import com.syridor.struct.DeviceTokenField;
import com.syridor.struct.GeneralErrorField;
import com.syridor.struct.ReactivateField;
import com.syridor.struct.ReqAckTokenField;
import com.syridor.struct.ReqActivateField;
import com.syridor.struct.ReqOTPField;
import com.syridor.struct.RspGetSSMField;
import com.syridor.struct.RspLoginField;
import com.syridor.struct.RspVerifyTokenField;
import com.solmevik.syriDorKey.AppContext;
import com.solmevik.syriDorKey.AppManager;
import com.solmevik.syriDorKey.business.activity.LoginVerifyActivity;
import com.solmevik.syriDorKey.business.bean.EventBean;
import com.solmevik.syriDorKey.business.bean.ReactivateEventBean;
import com.solmevik.syriDorKey.business.bean.RepOtpEventBean;
import com.solmevik.syriDorKey.business.bean.UserBean;
import com.solmevik.syriDorKey.common.util.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class CustomSPI extends syriDorKeySPI {
    protected final static String TAG = CustomSPI.class.getSimpleName();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs CustomSPI, so
     * toasts and activity starts run there and not on the SDK's callback thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle mBundle = msg.getData();
            if (msg.what == 0)// 所有错误信息进行统一中转
            {
                String erromess = mBundle.getString("errorMsg");
                String requesthead = mBundle.getString("requestHead");
                // Error code 0 makes doErrorMess look the message up by requestHead, or by the
                // "SSM info not found" text when the head is empty.
                CommonHandle.doErrorMess(requesthead, 0, erromess);

            } else if (1 == msg.what) {
                UserBean mBean = (UserBean) mBundle.get("userBean");
                // Closes any open activities tied to the same session before the new verification
                // screen starts.
                AppManager.getAppManager().deleteSameUserActivity(mBean.getSessionID());
                Intent intent1 = new Intent(context, LoginVerifyActivity.class);
                // NEW_TASK is required because the stored Context is not necessarily an Activity.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtras(mBundle);
                context.startActivity(intent1);
            }
        }
    };
    private Context context;

    public CustomSPI(Context con) {
        context = con;
    }

    @Override
    public void OnRspGenericMessage(String message) {
        LogUtils.i(TAG, "OnRspGenericMessage: " + message);
    }

    @Override
    public void OnGeneralErrorMessage(GeneralErrorField generalErrorField) {
        // Only copies the message and request head into a Bundle; all display work happens in the
        // Handler.
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("errorMsg", generalErrorField.errorMsg);
        bundle.putString("requestHead", generalErrorField.requestHead);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        LogUtils.i(TAG, "OnGeneralErrorMessage: " + generalErrorField.toString());
    }

    @Override
    public void OnRspDenyLoginMessage(DenyLoginField mDenyLoginField) {
        LogUtils.i(TAG, "OnRspDenyLoginMessage: " + mDenyLoginField.toString());

    }

    @Override
    public void OnRspDeviceTokenMessage(DeviceTokenField deviceTokenField) {
        LogUtils.i(TAG, "OnRspDeviceTokenMessage: " + deviceTokenField.toString());
    }

    @Override
    public void OnRspReactivateMessage(ReactivateField reactivateField) {
        LogUtils.i(TAG, "OnRspReactivateMessage: " + reactivateField.toString());
        // Subscribers receive an empty ReactivateEventBean; the reply fields are only logged.
        EventBus.getDefault().post(new ReactivateEventBean());
    }

    @Override
    public void OnRspRspGetSSMMessage(RspGetSSMField rspGetSSMField) {
        LogUtils.i(TAG, "OnRspRspGetSSMMessage: " + rspGetSSMField.toString());
    }

    @Override
    public void OnRspVerifyTokenMessage(RspVerifyTokenField rspVerifyTokenField) {
        LogUtils.i(TAG, "OnRspVerifyTokenMessage: " + rspVerifyTokenField.toString());
    }

    @Override
    public void OnRspOTPMessage(ReqOTPField reqOTPField) {
        LogUtils.i(TAG, "OnRspOTPMessage: " + reqOTPField.toString());
        EventBus.getDefault().post(new RepOtpEventBean(reqOTPField));
    }

    @Override
    public void OnRspConnectionStatus(ConnectStatusField connectStatusField) {
        LogUtils.i(TAG, "OnRspConnectionStatus: " + connectStatusField.toString());
        if ("TokenGateway".equalsIgnoreCase(connectStatusField.targetServer) && !connectStatusField.status) {
        }

        // Unlike the check above, this test is case-sensitive and fires only when the TokenGateway
        // connection comes up.
        if ("TokenGateway".equals(connectStatusField.targetServer) && connectStatusField.status) {
            LogUtils.i(TAG, "OnRspConnectionStatus-GetUserList");
            // The returned list is discarded; the call only asks the key API to reload the users.
            AppContext.getKeyApi().GetUserList(AppContext.getApiInfo().deviceInfo);
        }
    }

    @Override
    public void OnRspDeleteKey(DeleteKeyField deleteKeyField) {
        LogUtils.i(TAG, "OnRspDeleteKey: " + deleteKeyField.toString());
        EventBus.getDefault().post(new EventBean(0));
    }

    @Override
    public void OnRspActivateMessage(ReqActivateField reqActivateField) {
        LogUtils.i(TAG, "OnRspActivateMessage: " + reqActivateField.toString());
        EventBus.getDefault().post(new EventBean(2, reqActivateField));
    }

    @Override
    public void OnRspAckTokenMessage(ReqAckTokenField acknoledgeField) {
        LogUtils.i(TAG, "OnRspAckTokenMessage: " + acknoledgeField.toString());
        // Posts the same EventBean(0) as OnRspDeleteKey.
        EventBus.getDefault().post(new EventBean(0));
        if (acknoledgeField.userCode != null && !acknoledgeField.userCode.isEmpty()) {
            // After an acknowledgement, the device token is sent again for that user through the
            // per-user path in CommonHandle.
            CommonHandle.doReqDeviceTokenByUser(acknoledgeField.userCode);
        }
    }

    @Override
    public void OnRspLoginMessage(RspLoginField rspLoginField) {
        LogUtils.i(TAG, "OnRspLoginMessage: " + rspLoginField.toString());
        // UserBean is Serializable, so the whole bean is put into the Bundle and then into the
        // LoginVerifyActivity intent extras.
        UserBean userBean = new UserBean(rspLoginField);
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("userBean", userBean);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }


}
