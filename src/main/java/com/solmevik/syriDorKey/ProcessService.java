/*
 * Defines a Binder IPC interface with one call, getServiceName, which returns a string. Stub is
 * the receiving side: a service subclasses it, and onTransact unpacks incoming calls. Proxy is the
 * calling side: it packs the call into a Parcel and sends it through the remote IBinder.
 * asInterface picks between them. Both sides must write and read the interface token, the
 * exception header and the string in the same order.
 */
package com.solmevik.syriDorKey;

import android.os.IBinder;

public interface ProcessService extends android.os.IInterface {

    /**
     * Interface token checked on each call; both ends must use this same string.
     */
    String DESCRIPTOR = "com.solmevik.syriDorKey.ProcessService";

    String getServiceName() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements ProcessService {

        /**
         * Transaction code that Proxy sends and onTransact matches to identify getServiceName.
         */
        static final int TRANSACTION_getServiceName = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a ProcessService interface, generating a proxy if needed.
         */
        public static ProcessService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder lives in this process; calls then go straight to the
            // object with no parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ProcessService))) {
                return ((ProcessService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Parcel.enforceInterface throws SecurityException if the caller's token differs from
            // DESCRIPTOR.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Answers the framework's descriptor query before the switch.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getServiceName: {
                    String _result = this.getServiceName();
                    // Writes the no-exception header that Proxy's readException consumes before
                    // reading the string.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Codes this interface does not define fall to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ProcessService {

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getServiceName() throws android.os.RemoteException {
                // Both parcels come from Parcel's pool and are recycled in finally, even when
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_getServiceName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * No-op implementation: returns null for both the name and the binder.
     */
    class Default implements ProcessService {

        @Override
        public String getServiceName() throws android.os.RemoteException {
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
