package com.solmevik.syriDorKey.frame.bean;

import android.os.Bundle;

/**
 * One tab of a pager: its title, the fragment class shown and that fragment's arguments.
 */
public class AppViewPageInfo {

    public final String title;
    public final Class<?> clss;
    /**
     * May be null; the fragment then gets no arguments.
     */
    public final Bundle args;

    public AppViewPageInfo(String title, Class<?> clss, Bundle args) {
        this.title = title;
        this.clss = clss;
        this.args = args;
    }
}
