package push.task;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A proxy class for interacting with the PushInvoke aidl component.
 */
public final class PushInvokeProxy implements PushInvoke {

    /**
     * This class' remote binder reference.
     */
    public IBinder remote;

    /**
     * Returns the remote binder reference.
     *
     * @return the remote binder reference.
     */
    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Writes the request and the callback into a parcel and sends it to the remote object.
     */
    @Override
    public final void invoke(PushInvokeRequest request, InvokeCallback response) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token must match the descriptor the remote side enforces.
            _data.writeInterfaceToken("com.hihonor.push.framework.aidl.IPushInvoke");
            // Following the AIDL convention, 1 marks a non-null request. Api, header and body must
            // follow in the order the remote reads them.
            _data.writeInt(1);
            _data.writeString(request.api);
            _data.writeBundle(request.header);
            _data.writeBundle(request.body);
            _data.writeStrongBinder(response != null ? response : null);
            // Code 1 selects invoke. Flags 0 make the call synchronous, so the reply is ready to
            // read.
            boolean _status = this.remote.transact(1, _data, _reply, 0);
            if (!_status) {
                int transactionCode = PushInvokeStub.TRANSACTION_INVOKE;
            }
            // Rethrows any exception the remote wrote into the reply.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
