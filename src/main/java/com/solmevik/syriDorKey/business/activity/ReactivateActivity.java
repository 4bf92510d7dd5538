/*
 * Screen that reactivates a user with a one-time code sent by e-mail or SMS. The UserBean in the
 * launching intent supplies the user code, broker ID and web API URL for both requests. The code
 * button fills the shared reqOTPInfo on AppContext's ApiInfo and sends it. The reactivate button
 * fills reactivateInfo with the typed code and sends that. Successful replies go to the key API,
 * and results come back as EventBus events: an OTP reply updates the masked destination hint, and
 * a reactivation reply closes the screen and posts an EventBean with value 1.
 */
package com.solmevik.syriDorKey.business.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syridor.struct.ReactivateField;
import com.syridor.struct.ReqOTPField;
import com.google.gson.Gson;
import com.solmevik.syriDorKey.AppContext;
import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.business.bean.EventBean;
import com.solmevik.syriDorKey.business.bean.ReactivateEventBean;
import com.solmevik.syriDorKey.business.bean.RepOtpEventBean;
import com.solmevik.syriDorKey.business.bean.UserBean;
import com.solmevik.syriDorKey.business.util.ApiInfo;
import com.solmevik.syriDorKey.business.util.CommonHandle;
import com.solmevik.syriDorKey.common.api.AppHttpRequest;
import com.solmevik.syriDorKey.common.api.OnResultListener;
import com.solmevik.syriDorKey.common.api.vo.BaseVo;
import com.solmevik.syriDorKey.common.util.DateUtil;
import com.solmevik.syriDorKey.common.util.DialogHelp;
import com.solmevik.syriDorKey.common.util.TDevice;
import com.solmevik.syriDorKey.common.util.log.LogUtils;
import com.solmevik.syriDorKey.common.widget.ClearableEditText;
import com.solmevik.syriDorKey.common.widget.CountDownTimerButton;
import com.solmevik.syriDorKey.frame.activity.AppActivity;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReactivateActivity extends AppActivity implements RadioGroup.OnCheckedChangeListener{

    protected static final String TAG = ReactivateActivity.class.getSimpleName();
    /**
     * These view fields are package-private so the binding class in this package can assign them
     * in its constructor and null them again in unbind.
     */
    TextView toolbarTitle;
    Toolbar toolbar;
    ClearableEditText code;
    RadioButton email;
    RadioButton sms;
    RadioGroup reactivationType;
    CountDownTimerButton codeBn;
    Button reactivateBn;
    TextView tip;
    /**
     * Read from the intent extras in initView; every request takes its user code, broker ID and
     * URL from here, so it must be set before any click arrives.
     */
    private UserBean userBean;

    // 2 = e-mail, 3 = SMS
    private int notifyType=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reactivate);
        // Binding must come after setContentView, because the views are looked up by id in the
        // inflated layout and a missing required view throws.
        ButterKnife.bind(this);
        // Without this registration repOtpEvent and reactivateEvent never run; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbarTitle.setText(R.string.reactivation);
        initView();
    }


    /**
     * The launching intent must carry a UserBean under the "userBean" key. Its broker ID is also
     * pushed into ApiInfo before any request is built.
     */
    private void initView(){
        userBean = (UserBean) getIntent().getExtras().get("userBean");
        ApiInfo.setBrokerID(userBean.getBrokerID());
        reactivationType.setOnCheckedChangeListener(this);
        codeBn.setClickAfter(getString(R.string.reactivation_repeat_tip));
        codeBn.setClickBeffor(getString(R.string.reactivation_send_code));
        // The countdown lasts 60000 ms, which is 60 seconds.
        codeBn.setDuration(60000);
    }



    /**
     * Both buttons reach this method through the binding's debounced listeners. Any exception is
     * caught and only its message is logged, so a failure leaves the screen as it was and shows no
     * dialog.
     */
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.codeBn:
                    checkGetOtpEvent();
                    break;
                case R.id.reactivateBn:
                    checkReactivateEvent();
                    break;
            }
        } catch (Exception ex) {
            if (ex.getMessage() != null) LogUtils.e(TAG, ex.getMessage());
        }
    }

    /**
     * Starts the countdown before sending, so the button reacts at once. Without a network the
     * timer is stopped and a dialog is shown instead. notifyType is read at send time, so it
     * reflects the current radio choice and stays 2 if the user never changed it.
     */
    private void checkGetOtpEvent(){
        if (TDevice.hasInternet()) {
            // 启动计时器
            codeBn.setStartTimer(true);
            AppContext.getApiInfo().reqOTPInfo.userCode = userBean.getUserCode();
            AppContext.getApiInfo().reqOTPInfo.notifyType = notifyType;
            AppContext.getApiInfo().reqOTPInfo.brokerID =userBean.getBrokerID();
            AppContext.getApiInfo().reqOTPInfo.requestHead = "requestotp";
            AppContext.getApiInfo().reqOTPInfo.time = DateUtil.getCurDateTime();
            // Each call gets a fresh random UUID, so two requests never share a reference.
            AppContext.getApiInfo().reqOTPInfo.reference = UUID.randomUUID().toString();
            LogUtils.i(TAG, "ReqOTP," + userBean.getUserCode() + "," + userBean.getBrokerID()+","+notifyType+","+userBean.getWebAPIUrl());
            AppHttpRequest.getReqOTP(otpCallback, ReactivateActivity.this,userBean.getWebAPIUrl());
        } else {
            codeBn.setStartTimer(false);
            DialogHelp.getMessageDialog(this, getString(R.string.no_network_err_tip)).create().show();
        }
    }


    /**
     * Parses the raw JSON into a ReqOTPField. If errorCode is 0, the whole object goes to
     * UpdateRequestOTPData. Any other code is reported with the reply's own head, code and
     * message. A parse exception is reported with an empty head, code 0 and the generic
     * request-failed text.
     */
    protected OnResultListener otpCallback = new OnResultListener<BaseVo>(){

        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            try {
                ReqOTPField req = new Gson().fromJson(json, ReqOTPField.class);
                if (req.errorCode == 0) {
                    AppContext.getKeyApi().UpdateRequestOTPData(req);
                    LogUtils.i(TAG, "UpdateRequestOTPData");
                } else {
                    // 错误提示
                    CommonHandle.doErrorMess(req.requestHead, req.errorCode, req.errorMsg);
                    LogUtils.i(TAG, "getOtp,"+req.toString());
                }
            } catch (Exception e) {
                CommonHandle.doErrorMess("", 0, ReactivateActivity.this.getString(R.string.request_data_failed_tip));
                if (e.getMessage() != null) LogUtils.e(TAG, "getOtp,"+e.getMessage());
            }
        }

        // Transport failures are reported the same way as a parse error, but with the failure text
        // itself.
        @Override
        public void onFailure(String strMsg) {
            CommonHandle.doErrorMess("", 0, strMsg);
            LogUtils.e(TAG,"getOtp,"+ strMsg);
        }
    };



    /**
     * The typed code is trimmed first, so input made only of spaces counts as empty: it shows a
     * prompt and sends nothing. Unlike the OTP path, no timer is involved here.
     */
    private void checkReactivateEvent(){
        String codeStr=code.getText().toString().trim();
        if (TextUtils.isEmpty(codeStr)){
            DialogHelp.getMessageDialog(ReactivateActivity.this, getString(R.string.reactivation_input_code_tip)).create().show();
            return;
        }
        if (TDevice.hasInternet()) {
            AppContext.getApiInfo().reactivateInfo.userCode = userBean.getUserCode();
            AppContext.getApiInfo().reactivateInfo.OTP = codeStr;
            AppContext.getApiInfo().reactivateInfo.brokerID =userBean.getBrokerID();
            AppContext.getApiInfo().reactivateInfo.requestHead = "reactivate";
            AppContext.getApiInfo().reactivateInfo.time = DateUtil.getCurDateTime();
            AppContext.getApiInfo().reactivateInfo.reference = UUID.randomUUID().toString();
            LogUtils.i(TAG, "ReqReactivate," + userBean.getUserCode() + "," + userBean.getBrokerID()+","+userBean.getWebAPIUrl());
            AppHttpRequest.getReqReactivate(reactivateCallback, ReactivateActivity.this,userBean.getWebAPIUrl());
        } else {
            DialogHelp.getMessageDialog(this, getString(R.string.no_network_err_tip)).create().show();
        }
    }


    /**
     * Handles the reply the same way otpCallback does, but with ReactivateField and
     * UpdateReactivateData.
     */
    protected OnResultListener reactivateCallback = new OnResultListener<BaseVo>(){

        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            try {
                ReactivateField req = new Gson().fromJson(json, ReactivateField.class);
                if (req.errorCode == 0) {
                    AppContext.getKeyApi().UpdateReactivateData(req);
                    LogUtils.i(TAG, "UpdateReactivateData");
                } else {
                    // 错误提示
                    CommonHandle.doErrorMess(req.requestHead, req.errorCode, req.errorMsg);
                    LogUtils.i(TAG, "getReactivate," + req.toString());
                }
            } catch (Exception e) {
                CommonHandle.doErrorMess("", 0, ReactivateActivity.this.getString(R.string.request_data_failed_tip));
                if (e.getMessage() != null) LogUtils.e(TAG, "getReactivate," + e.getMessage());
            }
        }

        @Override
        public void onFailure(String strMsg) {
            CommonHandle.doErrorMess("", 0, strMsg);
            LogUtils.e(TAG, "getReactivate," + strMsg);
        }
    };


    /**
     * Any id other than the two radio buttons leaves notifyType unchanged. The new value only
     * affects the next code request.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.email:
                notifyType=2;
                break;
            case R.id.sms:
                notifyType=3;
                break;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void repOtpEvent(RepOtpEventBean event) {
        ReqOTPField reqOTPField=event.getInfo();
        String notifyAddressStr=reqOTPField.notifyAddress;
        if (2==reqOTPField.notifyType) {
            tip.setText(String.format(getString(R.string.reactivation_email_tip),"***"+notifyAddressStr.substring(3,notifyAddressStr.length())));
        }else if (3==reqOTPField.notifyType){
            tip.setText(String.format(getString(R.string.reactivation_phone_tip),"***"+notifyAddressStr.substring(notifyAddressStr.length()-3,notifyAddressStr.length())));
        }
    }

    /**
     * Closes this screen and then posts EventBean(1) for other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reactivateEvent(ReactivateEventBean event) {
        finish();
        EventBus.getDefault().post(new EventBean(1));
    }


    /**
     * Unregistering here means the bus no longer delivers events to, or holds, a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
