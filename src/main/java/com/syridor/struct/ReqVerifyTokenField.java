/*
 * Request object for confirming a login. sessionID names the waiting login, the same field that
 * RspLoginField carries, and OTP holds the code. The answer arrives as RspVerifyTokenField through
 * syriDorKeySPI.OnRspVerifyTokenMessage.
 */
package com.syridor.struct;

/**
 * Confirms a waiting login session with the key's current one-time code. Strings start as "", never null.
 */
public class ReqVerifyTokenField {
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
     * browser has a counterpart of the same name in RspLoginField.
     */
    public String browser;
    public String sessionID;
    /**
     * Keeping OTP as text preserves leading zeros. AppTestCase's isRecentCode formats such codes
     * to six digits with %06d, so 4821 becomes 004821.
     */
    public String OTP;
    public int errorCode;
    public String errorMsg;

    public ReqVerifyTokenField() {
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
        browser = "";
        sessionID = "";
        OTP = "";
        errorCode = 0;
        errorMsg = "";
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with strings quoted without escaping and errorCode
        // bare.
        return "ReqVerifyTokenField{" +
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
                ", browser='" + browser + '\'' +
                ", sessionID='" + sessionID + '\'' +
                ", OTP='" + OTP + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
