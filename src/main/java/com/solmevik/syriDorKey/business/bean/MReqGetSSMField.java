/*
 * Adds to ReqGetSSMField a public browser string, empty by default, also reachable through
 * getBrower and setBrower.
 */
package com.solmevik.syriDorKey.business.bean;

import com.syridor.struct.ReqGetSSMField;

public class MReqGetSSMField extends ReqGetSSMField {
    public String browser= "";

    public String getBrower() {
        return browser;
    }

    public void setBrower(String brower) {
        this.browser = brower;
    }
}
