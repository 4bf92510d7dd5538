package com.syridor.struct;

/**
 * An error the key library reports for a request it could not apply. Strings start as "", never null.
 */
public class GeneralErrorField {
    /**
     * The requestHead of the failed request, such as "activate" or "acktoken" in the tests.
     */
    public String requestHead;
    public int errorCode;
    public String errorMsg;

    public GeneralErrorField() {
        requestHead = "";
        errorCode = 0;
        errorMsg = "";
    }

    @Override
    public String toString() {
        return "GeneralErrorField{" +
                "requestHead='" + requestHead + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
