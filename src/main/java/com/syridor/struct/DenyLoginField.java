/*
 * Plain data holder with public mutable fields and no validation. The caller fills the device,
 * header and sessionID fields, and syriDorKeySPI.OnRspDenyLoginMessage receives this same type
 * with errorCode and errorMsg holding the answer.
 */
package com.syridor.struct;

/**
 * Request to deny a waiting login session, and its reply. Strings start as "", never null.
 */
public class DenyLoginField {
    /**
     * The seven fields from MACAddress to location have the same names and types as the fields of
     * DeviceInfoField.
     */
    public String MACAddress;
    public String timeZone;
    public String clientIP;
    public String deviceID;
    public String deviceOS;
    public String localIP;
    public String location;
    /**
     * requestHead names the kind of request; AppTestCase sets it to strings such as activate and
     * acktoken on other request types.
     */
    public String requestHead;
    public String brokerID;
    public String userCode;
    public String time;
    public String reference;
    public String sessionID;
    public int errorCode;
    public String errorMsg;

    public DenyLoginField() {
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
        sessionID = "";
        errorCode = 0;
        errorMsg = "";
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes with no escaping and errorCode appears bare, so a
        // new instance prints as DenyLoginField{MACAddress='', ..., errorCode=0, errorMsg=''}.
        return "DenyLoginField{" +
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
                ", sessionID='" + sessionID + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
