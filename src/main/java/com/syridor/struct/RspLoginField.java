/*
 * Answer-only holder for a waiting login, handed to syriDorKeySPI.OnRspLoginMessage. Besides the
 * header and sessionID, it carries connection details (SSMIP, SSMPort, webAPIUrl), a description
 * of the attempt and of the last login, and the error fields. Its many int fields are codes whose
 * values this class neither checks nor names.
 */
package com.syridor.struct;

/**
 * A login waiting for the user's approval, as the broker describes it. Strings start as "", never null.
 */
public class RspLoginField {
    public String requestHead;
    public String brokerID;
    public String userCode;
    public String time;
    public String reference;
    /**
     * This is the value that ReqVerifyTokenField and DenyLoginField carry in their own sessionID
     * fields when they confirm or deny the waiting login.
     */
    public String sessionID;
    /**
     * sessionStatus, userType, tokenCode, OTPResend and backTokenType are plain ints left at 0 by
     * the constructor, so a 0 cannot tell an unset field from a sent 0.
     */
    public int sessionStatus;
    public int userType;
    public int tokenCode;
    public int OTPResend;
    public int backTokenType;
    public String AppID;
    /**
     * SSMIP, SSMPort and webAPIUrl are the same kind of values that RspGetSSMField returns, though
     * there the URL field is spelled webApiURL.
     */
    public String SSMIP;
    public String AppVersion;
    public String clientIP;
    public int SSMPort;
    public String deviceOS;
    public String localIP;
    public String browser;
    public String device;
    public String location;
    /**
     * The lastLogin fields are text, while lastStatus is an int.
     */
    public String lastLoginTime;
    public String lastLoginAPP;
    public String lastLoginLocation;
    public int lastStatus;
    public String webAPIUrl;
    public int errorCode;
    public String errorMsg;

    public RspLoginField() {
        requestHead = "";
        brokerID = "";
        userCode = "";
        time = "";
        reference = "";
        sessionID = "";
        sessionStatus = 0;
        userType = 0;
        tokenCode = 0;
        OTPResend = 0;
        backTokenType = 0;
        AppID = "";
        SSMIP = "";
        AppVersion = "";
        clientIP = "";
        SSMPort = 0;
        deviceOS = "";
        localIP = "";
        browser = "";
        device = "";
        location = "";
        lastLoginTime = "";
        lastLoginAPP = "";
        lastLoginLocation = "";
        lastStatus = 0;
        webAPIUrl = "";
        errorCode = 0;
        errorMsg = "";
    }

    @Override
    public String toString() {
        // Fields print in declaration order with ints bare, so SSMPort shows between clientIP and
        // deviceOS rather than beside SSMIP.
        return "RspLoginField{" +
                "requestHead='" + requestHead + '\'' +
                ", brokerID='" + brokerID + '\'' +
                ", userCode='" + userCode + '\'' +
                ", time='" + time + '\'' +
                ", reference='" + reference + '\'' +
                ", sessionID='" + sessionID + '\'' +
                ", sessionStatus=" + sessionStatus +
                ", userType=" + userType +
                ", tokenCode=" + tokenCode +
                ", OTPResend=" + OTPResend +
                ", backTokenType=" + backTokenType +
                ", AppID='" + AppID + '\'' +
                ", SSMIP='" + SSMIP + '\'' +
                ", AppVersion='" + AppVersion + '\'' +
                ", clientIP='" + clientIP + '\'' +
                ", SSMPort=" + SSMPort +
                ", deviceOS='" + deviceOS + '\'' +
                ", localIP='" + localIP + '\'' +
                ", browser='" + browser + '\'' +
                ", device='" + device + '\'' +
                ", location='" + location + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", lastLoginAPP='" + lastLoginAPP + '\'' +
                ", lastLoginLocation='" + lastLoginLocation + '\'' +
                ", lastStatus=" + lastStatus +
                ", webAPIUrl='" + webAPIUrl + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
