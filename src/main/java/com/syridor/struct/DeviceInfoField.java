/*
 * Plain holder of the seven device fields that the request classes in this package repeat under
 * the same names, with no validation or copying logic of its own.
 */
package com.syridor.struct;

/**
 * The device fields that identify this client to the key library. Strings start as "", never null.
 */
public class DeviceInfoField {
    public String MACAddress;
    public String timeZone;
    public String clientIP;
    public String deviceID;
    public String deviceOS;
    public String localIP;
    public String location;

    public DeviceInfoField() {
        MACAddress = "";
        timeZone = "";
        clientIP = "";
        deviceID = "";
        deviceOS = "";
        localIP = "";
        location = "";
    }

    @Override
    public String toString() {
        // Every field starts empty and values are quoted without escaping, so a new instance
        // prints as DeviceInfoField{MACAddress='', timeZone='', ...}.
        return "DeviceInfoField{" +
                "MACAddress='" + MACAddress + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", clientIP='" + clientIP + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", deviceOS='" + deviceOS + '\'' +
                ", localIP='" + localIP + '\'' +
                ", location='" + location + '\'' +
                '}';
    }
}
