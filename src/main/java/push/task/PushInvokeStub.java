package push.task;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A stub class representing the AIDL interface to invoke push tasks.
 */
public abstract class PushInvokeStub extends Binder implements PushInvoke {

    /**
     * A constant read by the proxy when the remote side does not handle a transaction.
     */
    public static final int TRANSACTION_INVOKE;

    static {
        // Read by the proxy only when transact returns false.
        TRANSACTION_INVOKE = 0;
    }

    public static final String DESCRIPTOR = "com.hihonor.push.framework.aidl.IPushInvoke";

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Transaction 1: reads what PushInvokeProxy wrote and hands it to invoke. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        PushInvokeRequest request = null;
        if (data.readInt() != 0) {
            request = new PushInvokeRequest();
            request.api = data.readString();
            request.header = data.readBundle(getClass().getClassLoader());
            request.body = data.readBundle(getClass().getClassLoader());
        }
        IBinder callback = data.readStrongBinder();
        // A caller in another process sends a proxy of its callback: answers go on through it.
        invoke(request, callback == null || callback instanceof InvokeCallback ? (InvokeCallback) callback : new InvokeCallback() {
            @Override
            protected void onResult(int code, String message, Bundle body) {
                // Not reached: onTransact hands the whole answer on.
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return callback.transact(code, data, reply, flags);
            }
        });
        reply.writeNoException();
        return true;
    }
}
