/*
 * A plain record with public fields. The constructor sets all fourteen string fields to "" and
 * both int fields to 0. toString prints all sixteen fields in the order they are declared.
 */
package com.syridor.struct;

/**
 * Request to delete a key; the reply carries the same record with errorCode set. Strings start as "", never null.
 */
public class DeleteKeyField {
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
    public int deleteKeyType;
    public String encryptedSecurityKey;
    public int errorCode;
    public String errorMsg;

    /**
     * Because every string starts as "", a fresh record can be serialized or printed without null
     * checks.
     */
    public DeleteKeyField() {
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
        deleteKeyType = 0;
        encryptedSecurityKey = "";
        errorCode = 0;
        errorMsg = "";
    }

    @Override
    public String toString() {
        // The output includes encryptedSecurityKey along with every other field.
        return "DeleteKeyField{" +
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
                ", deleteKeyType=" + deleteKeyType +
                ", encryptedSecurityKey='" + encryptedSecurityKey + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
