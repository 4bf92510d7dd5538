/*
 * A plain data holder for one acknowledge-token exchange. It carries the activation, broker,
 * device, network and user details, an error code and message, the request header, time,
 * reference, web API URL and app identity. Its constructor fills every field with a non-null
 * default. Its toString renders all the fields for logging.
 */
package com.syridor.struct;

public class ReqAckTokenField {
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
     * Every String starts as "" rather than null, so toString prints '' for fields never set;
     * errorCode starts at 0.
     */
    public ReqAckTokenField() {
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
        // The label is "ReqAckToken", not the class name. userCode is printed after
        // encryptedUserCode, and reference before errorCode, rather than in declaration order.
        // errorCode is the only unquoted value, e.g. errorCode=0.
        return "ReqAckToken{" +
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
