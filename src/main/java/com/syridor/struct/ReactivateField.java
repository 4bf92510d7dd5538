/*
 * One object serves both ways. The caller puts the device fields, the header fields and the OTP in
 * it, and the reply reaching syriDorKeySPI.OnRspReactivateMessage uses the same type for
 * activationCode, errorCode and errorMsg.
 */
package com.syridor.struct;

/**
 * Reactivation by the OTP sent to the user; the reply carries the new activation code. Strings start as "", never null.
 */
public class ReactivateField {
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
     * OTP is kept as text, so any leading zeros of the code survive.
     */
    public String OTP;
    /**
     * activationCode shares its name with the field that storeKey in AppTestCase fills for
     * ReqActivateField and ReqAckTokenField, where it is taken from the activation QR text between
     * // and ?.
     */
    public String activationCode;
    public int errorCode;
    public String errorMsg;

    public ReactivateField() {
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
        OTP = "";
        activationCode = "";
        errorCode = 0;
        errorMsg = "";
    }

    @Override
    public String toString() {
        // Quotes every string without escaping and prints errorCode bare, in declaration order.
        return "ReactivateField{" +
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
                ", OTP='" + OTP + '\'' +
                ", activationCode='" + activationCode + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
