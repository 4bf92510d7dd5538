/*
 * Each call mutates a request bean shared through AppContext.getApiInfo(), serializes it with one
 * Gson instance and POSTs it through AppHttpClient.send, returning the client so the caller can
 * cancel. The getssm, activate and acktoken calls stamp their own brokerID, a fresh time and a new
 * UUID reference on the bean. The other calls send their bean as the caller left it. The bean is
 * turned into JSON during the call, on the caller's thread, so changes made to it after the call
 * returns don't reach that request.
 */
package com.solmevik.syriDorKey.common.api;

import android.content.Context;

import com.google.gson.Gson;
import com.solmevik.syriDorKey.AppContext;
import com.solmevik.syriDorKey.R;
import com.solmevik.syriDorKey.business.bean.MReqAckTokenField;
import com.solmevik.syriDorKey.business.bean.MReqActivateField;
import com.solmevik.syriDorKey.business.bean.MReqGetSSMField;
import com.solmevik.syriDorKey.business.bean.UserBean;
import com.solmevik.syriDorKey.business.util.CommonHandle;
import com.solmevik.syriDorKey.common.api.vo.BaseVo;
import com.solmevik.syriDorKey.common.util.DateUtil;

import java.util.UUID;

/**
 * The app's requests to the token gateway, the brokers' web APIs and the client-info service.
 * Each sends its bean of AppContext.getApiInfo() as JSON to base/requestHead; where the caller
 * has not filled the bean, the arguments fill it here.
 */
public class AppHttpRequest {

    /**
     * One Gson instance, reused for every request body.
     */
    private static final Gson gson = new Gson();

    private static AppHttpClient post(String base, String requestHead, Object bean, OnResultListener<BaseVo> listener) {
        // The URL is base, then "/", then the head; for example, base X and head activate give
        // X/activate.
        return AppHttpClient.send(base + "/" + requestHead, gson.toJson(bean), listener);
    }

    public static AppHttpClient getClientInfo(OnResultListener<BaseVo> listener, Context context) {
        // The body is null, so this is a GET to the configured client-info URL.
        return AppHttpClient.send(context.getString(R.string.client_info_url), null, listener);
    }

    public static AppHttpClient getTokenGateway(OnResultListener<BaseVo> listener, Context context, String brokerID) {
        MReqGetSSMField field = AppContext.getApiInfo().reqGetSSMField;
        field.brokerID = brokerID;
        // requestHead is both a field of the JSON body and the last segment of the URL.
        field.requestHead = "getssm";
        field.time = DateUtil.getCurDateTime();
        // A fresh random reference on every call, so a repeated request carries a different
        // reference.
        field.reference = UUID.randomUUID().toString();
        return post(context.getString(R.string.token_gateway_url), field.requestHead, field, listener);
    }

    public static AppHttpClient getReqActivate(OnResultListener<BaseVo> listener, Context context, String webApiURL,
                                               String brokerID, String activationCode) {
        MReqActivateField field = AppContext.getApiInfo().activateInfo;
        field.brokerID = brokerID;
        field.activationCode = activationCode;
        // The web API URL is both recorded in the body and used as the base the request is posted
        // to.
        field.webAPIUrl = webApiURL;
        field.requestHead = "activate";
        field.time = DateUtil.getCurDateTime();
        field.reference = UUID.randomUUID().toString();
        return post(webApiURL, field.requestHead, field, listener);
    }

    public static AppHttpClient getReqAckToken(OnResultListener<BaseVo> listener, Context context, UserBean bean) {
        MReqAckTokenField field = AppContext.getApiInfo().reqAckTokenInfo;
        field.brokerID = bean.getBrokerID();
        field.userCode = bean.getUserCode();
        field.activationCode = bean.getActivationCode();
        // The acknowledge goes to the web API stored on the user's key, not to one passed in.
        field.webAPIUrl = bean.getWebAPIUrl();
        field.requestHead = "acktoken";
        field.time = DateUtil.getCurDateTime();
        field.reference = UUID.randomUUID().toString();
        return post(bean.getWebAPIUrl(), field.requestHead, field, listener);
    }

    /**
     * The caller fills reqLoginField; the key's web API is found by its user code, as for verify and deny.
     */
    public static AppHttpClient getReqlogin(OnResultListener<BaseVo> listener, Context context) {
        // The base URL is looked up by the userCode already in the bean, so the caller must set
        // userCode before this call.
        String webApiUrl = CommonHandle.getWebApiUrlInfo(AppContext.getApiInfo().reqLoginField.userCode);
        return post(webApiUrl, "reqlogin", AppContext.getApiInfo().reqLoginField, listener);
    }

    public static AppHttpClient getReqVerifyToken(OnResultListener<BaseVo> listener, Context context) {
        String webApiUrl = CommonHandle.getWebApiUrlInfo(AppContext.getApiInfo().verifyInfo.userCode);
        return post(webApiUrl, "verifytoken", AppContext.getApiInfo().verifyInfo, listener);
    }

    public static AppHttpClient getReqDenyLogin(OnResultListener<BaseVo> listener, Context context) {
        String webApiUrl = CommonHandle.getWebApiUrlInfo(AppContext.getApiInfo().denyLoginInfo.userCode);
        return post(webApiUrl, "denylogin", AppContext.getApiInfo().denyLoginInfo, listener);
    }

    public static AppHttpClient getReqDeleteKey(OnResultListener<BaseVo> listener, Context context, String webApiUrl) {
        // The caller supplies the URL and fills deleteKeyInfo beforehand; nothing here adds a time
        // or reference.
        return post(webApiUrl, "deletetoken", AppContext.getApiInfo().deleteKeyInfo, listener);
    }

    public static AppHttpClient getReqOTP(OnResultListener<BaseVo> listener, Context context, String webApiUrl) {
        return post(webApiUrl, "requestotp", AppContext.getApiInfo().reqOTPInfo, listener);
    }

    public static AppHttpClient getReqReactivate(OnResultListener<BaseVo> listener, Context context, String webApiUrl) {
        return post(webApiUrl, "reactivate", AppContext.getApiInfo().reactivateInfo, listener);
    }

    public static AppHttpClient getReqDeviceToken(OnResultListener<BaseVo> listener, Context context, String webApiUrl) {
        return post(webApiUrl, "devicetoken", AppContext.getApiInfo().deviceTokenInfo, listener);
    }
}
