/*
 * Defines a Binder IPC callback that reports whether removing a package's data succeeded. It has a
 * stub for the receiving side and a proxy for the calling side. asInterface hands back the stub
 * object itself when the binder lives in the same process, and a proxy otherwise. The proxy writes
 * the interface token, the package name and the success flag as an int, then sends transaction 1
 * one-way. The stub's onTransact reads these back in the same order before calling
 * onRemoveCompleted, so both sides must agree on the descriptor and the field order.
 */
package com.tallevo.cancerprevention_anticancer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPackageDataObserver extends IInterface {
    void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException;

    abstract class PackageDataObserverStub extends Binder implements IPackageDataObserver {
        /**
         * The proxy and the stub share this code. If it changes on only one side, incoming calls
         * fall through to the default branch of onTransact.
         */
        static final int TRANSACTION_onRemoveCompleted = 1;
        private static final String DESCRIPTOR = "com.tallevo.cancerprevention_anticancer.IPackageDataObserver";

        public PackageDataObserverStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPackageDataObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This only yields a local object when the binder was attached with this descriptor in
            // this process. A remote binder gets wrapped in a proxy, and null input returns null
            // above.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IPackageDataObserver)) {
                return new PackageDataObserverProxy(obj);
            }
            return (IPackageDataObserver) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The flag starts true and is cleared only when the sent int is 0, so any nonzero
            // value reads as success.
            boolean _arg1 = true;
            switch (code) {
                case INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onRemoveCompleted:
                    // This checks the token that the proxy wrote with writeInterfaceToken and
                    // throws if the descriptors differ.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    if (data.readInt() == 0) {
                        _arg1 = false;
                    }
                    onRemoveCompleted(_arg0, _arg1);
                    return true;
                default:
                    // Codes other than the descriptor query and transaction 1 get Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class PackageDataObserverProxy implements IPackageDataObserver {
            private IBinder remote;

            PackageDataObserverProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return PackageDataObserverStub.DESCRIPTOR;
            }

            @Override
            public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                int i;
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageDataObserverStub.DESCRIPTOR);
                    _data.writeString(packageName);
                    if (succeeded) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    _data.writeInt(i);
                    // The caller does not wait for the handler, so no reply parcel is passed.
                    this.remote.transact(PackageDataObserverStub.TRANSACTION_onRemoveCompleted, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }
        }
    }
}
