package com.syridor.struct;

/**
 * Connection state of one server the key library talks to. Strings start as "", never null.
 */
public class ConnectStatusField {
    public String targetServer;
    public boolean status;

    public ConnectStatusField() {
        targetServer = "";
        status = false;
    }

    @Override
    public String toString() {
        // For logs; an unset server shows as targetServer=''.
        return "ConnectStatusField{" +
                "targetServer='" + targetServer + '\'' +
                ", status=" + status +
                '}';
    }
}
