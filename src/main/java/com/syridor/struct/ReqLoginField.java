/*
 * Request only: syriDorKeySPI has no callback taking this type, and a waiting login comes back as
 * RspLoginField through OnRspLoginMessage. Callers fill the device and header fields plus
 * encryptedSecurityKey, and nothing here checks that any of them is set.
 */
package com.syridor.struct;

/**
 * Asks the broker whether a login is waiting for this key. Strings start as "", never null.
 */
public class ReqLoginField {
    public String MACAddress;
    public String timeZone;
    public String clientIP;
    public String deviceID;
    public String deviceOS;
    public String localIP;
    public String location;
    public String requestHead;
    public String brokerID;
    public String userCode;
    public String time;
    public String reference;
    /**
     * encryptedSecurityKey is carried as opaque text; this class neither encrypts nor decodes it.
     */
    public String encryptedSecurityKey;
    /**
     * errorCode and errorMsg sit on this request type too, in the same place as on the other
     * request classes of this package.
     */
    public int errorCode;
    public String errorMsg;

    public ReqLoginField() {
        MACAddress = "";
        timeZone = "";
        clientIP = "";
        deviceID = "";
        deviceOS = "";
        localIP = "";
        location = "";
        requestHead = "";
        brokerID = "";
        userCode = "";
        time = "";
        reference = "";
        encryptedSecurityKey = "";
        errorCode = 0;
        errorMsg = "";
    }

    @Override
    public String toString() {
        // A new instance prints ReqLoginField{MACAddress='', ..., encryptedSecurityKey='',
        // errorCode=0, errorMsg=''}.
        return "ReqLoginField{" +
                "MACAddress='" + MACAddress + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", clientIP='" + clientIP + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", deviceOS='" + deviceOS + '\'' +
                ", localIP='" + localIP + '\'' +
                ", location='" + location + '\'' +
                ", requestHead='" + requestHead + '\'' +
                ", brokerID='" + brokerID + '\'' +
                ", userCode='" + userCode + '\'' +
                ", time='" + time + '\'' +
                ", reference='" + reference + '\'' +
                ", encryptedSecurityKey='" + encryptedSecurityKey + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
