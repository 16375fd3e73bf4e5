package push.task;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * This class reports an error code to a dispatcher.
 */
public class ErrorRunnable implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * The error code for the operation that caused the runnable to be scheduled.
     */
    public final int code;

    /**
     * The dispatcher to send the errors to.
     */
    public final Dispatcher owner;

    /**
     * Constructs a new ErrorRunnable with the error code passed in.
     *
     * @param dispatcher The dispatcher that called the runnable.
     * @param error The error code for the operation that caused the runnable to be scheduled.
     */
    public ErrorRunnable(Dispatcher dispatcher, int error) {
        this.owner = dispatcher;
        // The code is kept raw and is mapped to an error only when the runnable runs.
        this.code = error;
    }

    /**
     * Passes the error matching the code, or ERROR_UNKNOWN, to the dispatcher.
     */
    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this) ;
        try {
            // Codes missing from byCode fall back to ERROR_UNKNOWN, so an unrecognised code still
            // reaches the dispatcher as an error.
            owner.handleError((PushErrorCode) PushErrorCode.byCode.get(code, PushErrorCode.ERROR_UNKNOWN));
        }finally {
            NBSRunnableInstrumentation.sufRunMethod(this) ;
        }
    }
}
