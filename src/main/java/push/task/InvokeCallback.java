package push.task;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder the Honor push service answers an invoke request through (the AIDL callback stub):
 * transaction 1 carries the status code, its message and the answer's body.
 */
public abstract class InvokeCallback extends Binder {
    public static final String DESCRIPTOR = "com.hihonor.push.framework.aidl.IPushCallback";

    protected abstract void onResult(int code, String message, Bundle body);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        onResult(data.readInt(), data.readString(), data.readBundle(getClass().getClassLoader()));
        return true;
    }
}
