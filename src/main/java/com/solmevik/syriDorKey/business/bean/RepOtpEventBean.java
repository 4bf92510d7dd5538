/*
 * Wraps a single ReqOTPField, given to the constructor and replaceable through setInfo. The
 * reference is stored, not copied.
 */
package com.solmevik.syriDorKey.business.bean;

import com.syridor.struct.ReqOTPField;

public class RepOtpEventBean {
    private ReqOTPField info;
    public RepOtpEventBean(ReqOTPField info) {
        this.info = info;
    }

    public ReqOTPField getInfo() {
        return info;
    }

    public void setInfo(ReqOTPField info) {
        this.info = info;
    }
}
