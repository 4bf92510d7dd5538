/*
 * A request holder for device, network and broker details, filled in field by field and rendered
 * by toString.
 */
package com.syridor.struct;

public class ReqGetSSMField {
    /**
     *
     * RequestId
     */
    public String requestHead = "";

    /**
     *
     * 券商ID
     */
    public String brokerID = "";

    /**
     *
     * 参照号码
     */
    public String reference = "";

    /**
     *
     * SDK本机 MAC Address
     */
    public String MACAddress = "";

    /**
     *
     * Client IP
     */
    public String clientIP = "";

    /**
     *
     * Timezone
     */
    public String timeZone;

    /**
     *
     * 请求发出时间
     */
    public String time = "";

    /**
     *
     * Device 操作系统
     */
    public String deviceOS = "";

    /**
     *
     * Location
     */
    public String location = "";

    /**
     *
     * Device ID
     */
    public String deviceID = "";

    /**
     *
     * 内网IP
     */
    public String localIP = "";

    /**
     *
     * SDK 版本
     */
    public String version = "";

    @Override
    public String toString() {
        // The output has no class label and leaves out version. An unset timeZone appears as
        // timeZone='null', while the other untouched fields appear as ''.
        return "{" +
                "requestHead='" + requestHead + '\'' +
                ", brokerID='" + brokerID + '\'' +
                ", reference='" + reference + '\'' +
                ", MACAddress='" + MACAddress + '\'' +
                ", clientIP='" + clientIP + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", time='" + time + '\'' +
                ", deviceOS='" + deviceOS + '\'' +
                ", location='" + location + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", localIP='" + localIP + '\'' +
                '}';
    }
}
