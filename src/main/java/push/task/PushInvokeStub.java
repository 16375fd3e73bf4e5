package push.task;

import android.os.Binder;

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
}
