/*
 * Defines a Binder IPC callback that delivers a package's storage statistics together with a
 * success flag. asInterface returns the local stub in-process, or a proxy around a remote binder.
 * The proxy writes the interface token, then a presence int (1 or 0) followed by the PackageStats
 * body when one is present, then the success int. It sends transaction 1 one-way, without waiting
 * for the handler. The stub's onTransact reads the same fields in that exact order, so the two
 * methods must change together.
 */
package com.tallevo.cancerprevention_anticancer;

import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPackageStatsObserver extends IInterface {
    void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) throws RemoteException;

    abstract class PackageStatsObserverStub extends Binder implements IPackageStatsObserver {
        /**
         * Both ends use this code. A mismatch sends the call to super.onTransact instead of
         * onGetStatsCompleted.
         */
        static final int TRANSACTION_onGetStatsCompleted = 1;
        private static final String DESCRIPTOR = "com.tallevo.cancerprevention_anticancer.IPackageStatsObserver";

        public PackageStatsObserverStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPackageStatsObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the same-process implementation when one is attached under this descriptor,
            // so local calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IPackageStatsObserver)) {
                return new PackageStatsObserverProxy(obj);
            }
            return (IPackageStatsObserver) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PackageStats _arg0;
            boolean _arg1 = true;
            switch (code) {
                case INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onGetStatsCompleted:
                    data.enforceInterface(DESCRIPTOR);
                    // The presence int comes before the stats body. For example, a proxy call with
                    // null stats and success true writes 0 then 1, so this branch sets _arg0 to
                    // null and the next read leaves _arg1 true.
                    if (data.readInt() != 0) {
                        _arg0 = PackageStats.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Any nonzero value counts as success; only 0 clears the flag.
                    if (data.readInt() == 0) {
                        _arg1 = false;
                    }
                    onGetStatsCompleted(_arg0, _arg1);
                    return true;
                default:
                    // Unrecognised transaction codes get Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class PackageStatsObserverProxy implements IPackageStatsObserver {
            private IBinder remote;

            PackageStatsObserverProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return PackageStatsObserverStub.DESCRIPTOR;
            }

            @Override
            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                int i;
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageStatsObserverStub.DESCRIPTOR);
                    // The leading 1 tells the stub to call PackageStats.CREATOR. Without it, the
                    // stub would read the first stats field as the presence flag and misread
                    // everything after it.
                    if (pStats != null) {
                        _data.writeInt(1);
                        pStats.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (succeeded) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    _data.writeInt(i);
                    // The call does not block on the handler, so no reply parcel is passed.
                    this.remote.transact(PackageStatsObserverStub.TRANSACTION_onGetStatsCompleted, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel is always recycled, including when writeToParcel or transact
                    // throws.
                    _data.recycle();
                }
            }
        }
    }
}
