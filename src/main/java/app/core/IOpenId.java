/*
 * Client side of a Binder interface that asks a remote service for an identifier string.
 * Stub.asInterface returns a same-process implementation when the binder has one registered under
 * the interface descriptor. Otherwise it wraps the binder in Proxy, whose queryOpenId sends three
 * strings as transaction 1 and reads one string back.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenId extends IInterface {

    abstract class Stub extends Binder implements IOpenId {

        public static IOpenId asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iin != null && iin instanceof IOpenId) {
                return (IOpenId) iin;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements IOpenId {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String queryOpenId(String pkgName, String querySign, String facadeSign) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(pkgName);
                    data.writeString(querySign);
                    data.writeString(facadeSign);
                    // Flags 0 make this a blocking two-way call, so the reply is filled before
                    // transact returns.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Runs even when transact or readException throws, returning both parcels to
                    // the pool.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
