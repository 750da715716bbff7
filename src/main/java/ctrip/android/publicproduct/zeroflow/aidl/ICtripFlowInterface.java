/*
 * The Java form of the AIDL interface ICtripFlowInterface, as the AIDL tool generates it (the
 * build has no AIDL step).
 */
package ctrip.android.publicproduct.zeroflow.aidl;

/**
 * Download service interface: the client asks the service to download and polls the progress.
 */
public interface ICtripFlowInterface extends android.os.IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements ICtripFlowInterface {
        /**
         * Every Proxy call writes this string as the interface token, and onTransact checks it
         * with enforceInterface, so both processes must use exactly this value. It is also the key
         * that queryLocalInterface looks up.
         */
        private static final java.lang.String DESCRIPTOR = "ctrip.android.publicproduct.zeroflow.aidl.ICtripFlowInterface";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this Binder under DESCRIPTOR so that asInterface, called in the same
            // process, finds it through queryLocalInterface and calls it directly instead of
            // through a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ICtripFlowInterface interface, generating a proxy if
         * needed.
         */
        public static ICtripFlowInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the binder is the Stub itself, so it is returned as is and calls
            // skip parcelling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICtripFlowInterface))) {
                return ((ICtripFlowInterface) iin);
            }
            // Otherwise the binder belongs to another process, and every call has to go through a
            // Proxy that parcels it.
            return new ICtripFlowInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Switches on the code the Proxy sent. Each case checks the token, reads arguments in
            // the order the Proxy wrote them and calls the implementation. It then writes the
            // no-exception header that the Proxy's readException consumes.
            switch (code) {
                // System query for the interface name; it is answered without enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_downloadFromMainProcess: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // url first, then md5, the same order in which Proxy.downloadFromMainProcess
                    // writes them.
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.downloadFromMainProcess(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDownloadSize: {
                    data.enforceInterface(descriptor);
                    android.os.Bundle _result = this.getDownloadSize();
                    reply.writeNoException();
                    // A leading int says whether a Bundle follows: 1 and then the Bundle, or 0 for
                    // a null result. Proxy.getDownloadSize reads the same flag.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_appInForground: {
                    data.enforceInterface(descriptor);
                    this.appInForground();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_appInBackground: {
                    data.enforceInterface(descriptor);
                    this.appInBackground();
                    reply.writeNoException();
                    return true;
                }
                // Unknown codes go to Binder, which handles the system transactions and returns
                // false for the rest.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client side for a binder in another process. Each method fills a pooled Parcel with the
         * token and the arguments and makes a blocking transact with flags 0. It then rethrows any
         * exception the service wrote back.
         */
        private static class Proxy implements ICtripFlowInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void downloadFromMainProcess(java.lang.String url, java.lang.String md5) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeString(md5);
                    mRemote.transact(Stub.TRANSACTION_downloadFromMainProcess, _data, _reply, 0);
                    // Rethrows an exception that the service side wrote into the reply. The
                    // finally block returns both parcels to the pool whether or not this throws.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public android.os.Bundle getDownloadSize() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                android.os.Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDownloadSize, _data, _reply, 0);
                    _reply.readException();
                    // Reads the 1 or 0 flag written by onTransact; a 0 gives null.
                    if ((0 != _reply.readInt())) {
                        _result = android.os.Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void appInForground() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_appInForground, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void appInBackground() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_appInBackground, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and follow the method order. Stub and Proxy must
         * agree on them, so reordering or inserting a method shifts the codes on both sides.
         */
        static final int TRANSACTION_downloadFromMainProcess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getDownloadSize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_appInForground = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_appInBackground = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    public void downloadFromMainProcess(java.lang.String url, java.lang.String md5) throws android.os.RemoteException;

    /**
     * Returns null when the service sent no Bundle.
     */
    public android.os.Bundle getDownloadSize() throws android.os.RemoteException;

    public void appInForground() throws android.os.RemoteException;

    public void appInBackground() throws android.os.RemoteException;
}
