package com.solmevik.syriDorKey.common.api;

/**
 * What a request tells its caller, on the main thread and in this order: onStart, then onSuccess
 * with the reply's text or onFailure with the reason, then onFinish. Each does nothing unless
 * overridden.
 */
public abstract class OnResultListener<T> {

    public void onStart() {
    }

    public void onSuccess(String result) {
    }

    /**
     * result is never null: it holds an exception's text or "HTTP <status> <url>".
     */
    public void onFailure(String result) {
    }

    public void onFinish() {
    }
}
