/*
 * Adds to DeleteKeyField a public browser string, empty by default, also reachable through
 * getBrower and setBrower.
 */
package com.solmevik.syriDorKey.business.bean;

import com.syridor.struct.DeleteKeyField;

public class MDeleteKeyField extends DeleteKeyField {
    public String browser= "";

    public String getBrower() {
        return browser;
    }

    public void setBrower(String brower) {
        this.browser = brower;
    }
}
