/*
 * Answer-only type given to syriDorKeySPI.OnRspVerifyTokenMessage. sessionID says which session
 * the answer concerns, and errorCode with errorMsg carry any error.
 */
package com.syridor.struct;

/**
 * Reply to a confirmed login session. Strings start as "", never null.
 */
public class RspVerifyTokenField {
    public String requestHead;
    public String brokerID;
    public String userCode;
    public String time;
    public String reference;
    public String sessionID;
    public int errorCode;
    public String errorMsg;

    public RspVerifyTokenField() {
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
        // Unlike the request types here it has no device fields, so it prints only the header,
        // sessionID and error.
        return "RspVerifyTokenField{" +
                "requestHead='" + requestHead + '\'' +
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
