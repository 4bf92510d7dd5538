/*
 * Shows one pending login from its UserBean and sends the user's decision to the server through
 * AppHttpRequest. Both requests reuse request objects held in the shared ApiInfo. Confirm attaches
 * a TOTP from the key library, and both replies go to the same decisionCallback, which passes a
 * successful reply to the key library and closes the screen. onDestroy always posts
 * ReqloginEventBean, which AppContext turns into a restart of login polling.
 */
package com.solmevik.syriDorKey.business.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solmevik.syriDorKey.AppContext;
import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.SwitchBackgroundCallbacks;
import com.solmevik.syriDorKey.business.bean.MDenyLoginField;
import com.solmevik.syriDorKey.business.bean.MReqVerifyTokenField;
import com.solmevik.syriDorKey.business.bean.ReqloginEventBean;
import com.solmevik.syriDorKey.business.bean.UserBean;
import com.solmevik.syriDorKey.business.util.CommonHandle;
import com.solmevik.syriDorKey.common.api.AppHttpRequest;
import com.solmevik.syriDorKey.common.api.OnResultListener;
import com.solmevik.syriDorKey.common.api.vo.BaseVo;
import com.solmevik.syriDorKey.common.util.DateUtil;
import com.solmevik.syriDorKey.common.util.DialogHelp;
import com.solmevik.syriDorKey.common.util.TDevice;
import com.solmevik.syriDorKey.common.util.log.LogUtils;
import com.solmevik.syriDorKey.frame.activity.AppActivity;
import com.syridor.struct.DenyLoginField;
import com.syridor.struct.RspVerifyTokenField;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * A login waiting for the user's approval ("userBean" extra): Confirm sends the key's current
 * code, Deny refuses the login. Closed without a decision, the login is shown again on the next
 * poll.
 */
public class LoginVerifyActivity extends AppActivity {

    protected static final String TAG = LoginVerifyActivity.class.getSimpleName();
    TextView toolbarTitle;
    Toolbar toolbar;
    TextView loginInfo;
    private UserBean userBean;
    /**
     * Set only after a successful reply; onDestroy reads it to decide whether the session is
     * handed back to the poller.
     */
    private boolean decided = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_verify);
        ButterKnife.bind(this);
        initToolbar(toolbar, toolbarTitle, R.string.login_verify);
        // Requires the starting intent to carry extras with a UserBean under "userBean"; without
        // extras this line throws.
        userBean = (UserBean) getIntent().getExtras().get("userBean");
        loginInfo.setText(getString(R.string.login_info, userBean.getBrokerID(),
                CommonHandle.getUserCodeInfo(userBean.getUserCode()), userBean.getTime(),
                userBean.getDevice() + " " + userBean.getBrowser(), CommonHandle.getLocationInfo(userBean.getLocation()),
                userBean.getLastLoginTime() + " " + CommonHandle.getLocationInfo(userBean.getLastLoginLocation())));
    }

    /**
     * Returns null before onCreate has read the extras; AppManager.deleteSameUserActivity compares
     * against this value.
     */
    public String getSessionID() {
        return userBean == null ? null : userBean.getSessionID();
    }

    public void onViewClicked(View view) {
        // Checked first, so an offline tap sends nothing and the screen stays open for another
        // try.
        if (!TDevice.hasInternet()) {
            DialogHelp.getMessageDialog(this, getString(R.string.no_network_err_tip)).create().show();
            return;
        }
        if (view.getId() == R.id.confirmBn) {
            // verifyInfo is a shared object from ApiInfo filled in place; every field is
            // overwritten here, and a fresh UUID reference makes each request distinct.
            MReqVerifyTokenField verifyInfo = AppContext.getApiInfo().verifyInfo;
            verifyInfo.brokerID = userBean.getBrokerID();
            verifyInfo.userCode = userBean.getUserCode();
            verifyInfo.sessionID = userBean.getSessionID();
            // The code is computed at tap time from the broker and user code, so it belongs to the
            // current time step.
            verifyInfo.OTP = AppContext.getKeyApi().CalculateTOTP(userBean.getBrokerID(), userBean.getUserCode());
            verifyInfo.requestHead = "verifytoken";
            verifyInfo.time = DateUtil.getCurDateTime();
            verifyInfo.reference = UUID.randomUUID().toString();
            AppHttpRequest.getReqVerifyToken(decisionCallback, this);
        } else {
            MDenyLoginField denyLoginInfo = AppContext.getApiInfo().denyLoginInfo;
            denyLoginInfo.brokerID = userBean.getBrokerID();
            denyLoginInfo.userCode = userBean.getUserCode();
            denyLoginInfo.sessionID = userBean.getSessionID();
            denyLoginInfo.requestHead = "denylogin";
            denyLoginInfo.time = DateUtil.getCurDateTime();
            denyLoginInfo.reference = UUID.randomUUID().toString();
            AppHttpRequest.getReqDenyLogin(decisionCallback, this);
        }
    }

    /**
     * The answer to Confirm or Deny, told apart by its requestHead; a success goes to the key
     * library and closes the screen.
     */
    protected OnResultListener<BaseVo> decisionCallback = new OnResultListener<BaseVo>() {
        @Override
        public void onStart() {
            showWaitDialog(R.string.loading);
        }

        @Override
        public void onSuccess(String json) {
            try {
                // Both kinds of reply are first read as RspVerifyTokenField, which is enough to
                // get errorCode and requestHead.
                RspVerifyTokenField rsp = new Gson().fromJson(json, RspVerifyTokenField.class);
                // A non-zero code is reported, and the screen stays open without setting decided.
                if (rsp.errorCode != 0) {
                    CommonHandle.doErrorMess(rsp.requestHead, rsp.errorCode, rsp.errorMsg);
                    return;
                }
                if ("denylogin".equals(rsp.requestHead)) {
                    // A deny reply is parsed again as DenyLoginField, the type that the key
                    // library's deny update takes.
                    AppContext.getKeyApi().UpdateDenyLoginData(new Gson().fromJson(json, DenyLoginField.class));
                } else {
                    AppContext.getKeyApi().UpdateVerifyTokenData(rsp);
                }
                // decided is set before finish, so onDestroy skips rmReqSession for a login that
                // has already been answered.
                decided = true;
                finish();
            } catch (Exception e) {
                CommonHandle.doErrorMess("", 0, getString(R.string.request_data_failed_tip));
                if (e.getMessage() != null) LogUtils.e(TAG, "decision," + e.getMessage());
            }
        }

        @Override
        public void onFailure(String result) {
            CommonHandle.doErrorMess("", 0, result);
            LogUtils.e(TAG, "decision," + result);
        }

        @Override
        public void onFinish() {
            hideWaitDialog();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!decided && userBean != null) SwitchBackgroundCallbacks.rmReqSession(userBean.getSessionID());
        // Posted even after a successful decision; AppContext answers the event by resuming login
        // polling.
        EventBus.getDefault().post(new ReqloginEventBean());
    }
}
