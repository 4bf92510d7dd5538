/*
 * Adds a browser string, starting as "", to the device-token record; getBrower and setBrower read
 * and write it.
 */
package com.solmevik.syriDorKey.business.bean;

import com.syridor.struct.DeviceTokenField;

public class MDeviceTokenField extends DeviceTokenField {
    public String browser= "";

    public String getBrower() {
        return browser;
    }

    public void setBrower(String brower) {
        this.browser = brower;
    }
}
