/*
 * Serves as both the OTP request and its answer. syriDorKeySPI.OnRspOTPMessage receives this same
 * type, so notifyAddress, errorCode and errorMsg can hold values set by the reply.
 */
package com.syridor.struct;

/**
 * Asks for a reactivation OTP; notifyType 2 is e-mail and 3 is SMS, notifyAddress where it went. Strings start as "", never null.
 */
public class ReqOTPField {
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
     * notifyType is a plain int that the class does not restrict to the 2 and 3 in its
     * description, and a fresh instance holds 0, which is neither.
     */
    public int notifyType;
    /**
     * A single text field holds either kind of address, e-mail or phone number, as chosen by
     * notifyType.
     */
    public String notifyAddress;
    public int errorCode;
    public String errorMsg;

    public ReqOTPField() {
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
        notifyType = 0;
        notifyAddress = "";
        errorCode = 0;
        errorMsg = "";
    }

    @Override
    public String toString() {
        // notifyType and errorCode print as bare numbers, so a new instance shows notifyType=0 and
        // errorCode=0, with every string quoted.
        return "ReqOTPField{" +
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
                ", notifyType=" + notifyType +
                ", notifyAddress='" + notifyAddress + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
