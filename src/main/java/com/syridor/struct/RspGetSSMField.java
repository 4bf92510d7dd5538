/*
 * Answer-only type delivered to syriDorKeySPI.OnRspRspGetSSMMessage. It gives the web API address
 * and the SSMIP and SSMPort pair for the broker named in brokerID.
 */
package com.syridor.struct;

/**
 * Gateway reply for one broker: its web API address and security server. Strings start as "", never null.
 */
public class RspGetSSMField {
    public String requestHead;
    public String brokerID;
    public String time;
    public String reference;
    /**
     * webApiURL is spelled differently from webAPIUrl in RspLoginField, so code moving the address
     * between them must name each field exactly.
     */
    public String webApiURL;
    public boolean RestfulStatus;
    public String SSMIP;
    /**
     * SSMPort is an int and RestfulStatus a boolean, so toString prints both bare; new instances
     * hold 0 and false.
     */
    public int SSMPort;
    public int errorCode;
    public String errorMsg;

    public RspGetSSMField() {
        requestHead = "";
        brokerID = "";
        time = "";
        reference = "";
        webApiURL = "";
        RestfulStatus = false;
        SSMIP = "";
        SSMPort = 0;
        errorCode = 0;
        errorMsg = "";
    }

    @Override
    public String toString() {
        return "RspGetSSMField{" +
                "requestHead='" + requestHead + '\'' +
                ", brokerID='" + brokerID + '\'' +
                ", time='" + time + '\'' +
                ", reference='" + reference + '\'' +
                ", webApiURL='" + webApiURL + '\'' +
                ", RestfulStatus=" + RestfulStatus +
                ", SSMIP='" + SSMIP + '\'' +
                ", SSMPort=" + SSMPort +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
