/*
 * Adds to ReactivateField a public browser string, empty by default, also reachable through
 * getBrower and setBrower.
 */
package com.solmevik.syriDorKey.business.bean;

import com.syridor.struct.ReactivateField;

public class MReactivateField extends ReactivateField {
    public String browser= "";

    public String getBrower() {
        return browser;
    }

    public void setBrower(String brower) {
        this.browser = brower;
    }
}
