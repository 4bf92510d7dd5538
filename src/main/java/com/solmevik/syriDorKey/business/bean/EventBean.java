package com.solmevik.syriDorKey.business.bean;

import com.syridor.struct.ReqActivateField;

/**
 * Tells the key list to reload: type 0 after a key changed, 1 after a reactivation (with its tip),
 * 2 after an activation, whose key is then acknowledged (info).
 */
public class EventBean {
    /**
     * 0, 1 or 2 as listed above; the constructors take any int without checking it.
     */
    private int type;
    private ReqActivateField info;

    /**
     * info stays null here, so readers of getInfo must allow for null.
     */
    public EventBean(int type) {
        this.type = type;
    }

    public EventBean(int type, ReqActivateField info) {
        this.type = type;
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public ReqActivateField getInfo() {
        return info;
    }
}
