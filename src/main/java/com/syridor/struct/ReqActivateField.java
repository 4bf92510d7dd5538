/*
 * A plain data holder for one activation request or its result. It has the same fields, defaults
 * and field order as ReqAckTokenField, but it is a separate type. Its constructor gives every
 * field a non-null default. Its toString lists all the fields for logging under its own label.
 */
package com.syridor.struct;

public class ReqActivateField {
    public String activationCode;
    public String brokerID;
    public String clientIP;
    public String deviceOS;
    public String location;
    public String deviceID;
    public String localIP;
    public String timeZone;
    public String MACAddress;
    public String deviceToken;
    public String userCode;
    public String encryptedSecurityKey;
    public String encryptedUserCode;
    public int errorCode;
    public String errorMsg;
    public String requestHead;
    public String time;
    public String reference;
    public String webAPIUrl;
    public String AppVersion;
    public String AppID;

    /**
     * Strings default to "" and errorCode to 0, so a freshly built object has no null fields and
     * toString never prints 'null'.
     */
    public ReqActivateField() {
        // 初始化字段的默认值
        activationCode = "";
        brokerID = "";
        clientIP = "";
        deviceOS = "";
        location = "";
        deviceID = "";
        localIP = "";
        timeZone = "";
        MACAddress = "";
        deviceToken = "";
        userCode = "";
        encryptedSecurityKey = "";
        encryptedUserCode = "";
        errorCode = 0;
        errorMsg = "";
        requestHead = "";
        time = "";
        reference = "";
        webAPIUrl = "";
        AppVersion = "";
        AppID = "";
    }

    @Override
    public String toString() {
        // This prints the same field sequence as ReqAckTokenField. userCode comes after
        // encryptedUserCode and reference before errorCode, and errorCode is the only value
        // without quotes.
        return "ReqActivateField{" +
                "activationCode='" + activationCode + '\'' +
                ", brokerID='" + brokerID + '\'' +
                ", clientIP='" + clientIP + '\'' +
                ", deviceOS='" + deviceOS + '\'' +
                ", location='" + location + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", localIP='" + localIP + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", MACAddress='" + MACAddress + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", encryptedSecurityKey='" + encryptedSecurityKey + '\'' +
                ", encryptedUserCode='" + encryptedUserCode + '\'' +
                ", userCode='" + userCode + '\'' +
                ", reference='" + reference + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", requestHead='" + requestHead + '\'' +
                ", time='" + time + '\'' +
                ", webAPIUrl='" + webAPIUrl + '\'' +
                ", AppVersion='" + AppVersion + '\'' +
                ", AppID='" + AppID + '\'' +
                '}';
    }
}
