// Stand-in for the vendor OpenID service AIDL interface (repackaged as org.repackage.a.a.a.a): the binder stub and proxy the project calls.
package org.repackage.a.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The id service: a(package, signature digest, id kind) returns the id.
 */
public interface a extends IInterface {

    String a(String packageName, String signature, String kind) throws RemoteException;

    abstract class a_2 extends Binder implements a {

        static final String DESCRIPTOR = "org.repackage.a.a.a.a";

        /**
         * The local object behind binder, or a proxy that calls it.
         */
        public static a a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a) {
                return (a) local;
            }
            return new a_3(binder);
        }

        public static class a_3 implements a {
            private final IBinder remote;

            a_3(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String a(String packageName, String signature, String kind) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(kind);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
