package push.task;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface describing the class to invoke a push operation.
 */
public interface PushInvoke extends IInterface {

    /**
     * Sends an invocation request to remote.
     *
     * @param request The invocation request object for the operation.
     * @param response The response to the invocation from remote.
     * @throws RemoteException If the remote call fails.
     */
    void invoke(PushInvokeRequest request, InvokeCallback response) throws RemoteException;
}
