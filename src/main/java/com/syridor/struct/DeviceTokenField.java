/*
 * One object serves as both request and reply. The caller fills the device fields, the header
 * fields and deviceToken, and syriDorKeySPI.OnRspDeviceTokenMessage receives the same type, whose
 * status, errorCode and errorMsg carry the answer.
 */
package com.syridor.struct;

/**
 * Registers a push token for a key; status is the server's registration state. Strings start as "", never null.
 */
public class DeviceTokenField {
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
     * In AddKeyTest, the value set through AppContext.setmDeviceToken later shows up as the stored
     * key's deviceToken.
     */
    public String deviceToken;
    /**
     * status is a plain int with no range checked here; the explicit 0 in the constructor equals
     * Java's default for an int field.
     */
    public int status;
    public int errorCode;
    public String errorMsg;

    public DeviceTokenField() {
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
        deviceToken = "";
        status = 0;
        errorCode = 0;
        errorMsg = "";
    }

    @Override
    public String toString() {
        // status and errorCode print as bare numbers and every other field inside single quotes,
        // so a new instance shows status=0, errorCode=0.
        return "DeviceTokenField{" +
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
                ", deviceToken='" + deviceToken + '\'' +
                ", status=" + status +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
