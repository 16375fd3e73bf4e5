package push.task;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * The Honor push SDK's init task: checks that the SDK holds a context and, with auto-init on, that
 * the Honor push service is installed.
 */
public final class AutoInitTask implements Callable {
    public final ClientHolder holder;
    public final boolean autoInit;

    public AutoInitTask(ClientHolder holder, boolean autoInit) {
        this.holder = holder;
        this.autoInit = autoInit;
    }

    @Override
    public Object call() throws Exception {
        Context context = holder.getContext();
        if (autoInit && ApkFileReader.checkAvailability(context, ApkFileReader.resolveService(context)) != 0) {
            PushLogger.log("auto init skipped: push service unavailable");
            throw new TaskException(ApkFileReader.SERVICE_MISSING, "push service unavailable");
        }
        return null;
    }
}
