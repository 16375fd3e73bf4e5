package push.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import beltavik.PushThreadRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The Honor push SDK's connection to the Honor push service: requests wait here until the bind
 * delivers the service's binder, then run over PushInvokeProxy on the serial IO thread; a failed
 * bind fails them with the error's code.
 */
public final class PushServiceConnection implements ServiceConnection, Dispatcher {
    private static PushServiceConnection instance;

    private final Context context;
    private final List<Object[]> pending = new ArrayList<>();
    private PushInvokeProxy proxy;
    private boolean binding;

    private PushServiceConnection(Context context) {
        this.context = context;
    }

    public static synchronized PushServiceConnection get(Context context) {
        // One connection per process: a new application (a new run) starts unbound.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushServiceConnection(context.getApplicationContext());
        }
        return instance;
    }

    /** Queues the request and binds the service unless it is bound or binding already. */
    public synchronized void send(PushInvokeRequest request, InvokeCallback callback) {
        pending.add(new Object[] {request, callback});
        if (proxy != null) {
            PushThreadRunner.execute(new ProcessRunnable(this));
            return;
        }
        if (binding) {
            return;
        }
        Object service = ApkFileReader.resolveService(context);
        if (ApkFileReader.checkAvailability(context, service) != 0) {
            PushThreadRunner.execute(new ErrorRunnable(this, ApkFileReader.SERVICE_MISSING));
            return;
        }
        Intent intent = new Intent("com.hihonor.push.action.BIND_PUSH_SERVICE");
        intent.setPackage(((ResolveInfo) service).serviceInfo.packageName);
        PushLogger.log("bind push service");
        binding = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        if (!binding) {
            PushThreadRunner.execute(new ErrorRunnable(this, ApkFileReader.SERVICE_MISSING));
        }
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null) {
            onNullBinding(name);
            return;
        }
        PushLogger.log("push service connected");
        proxy = new PushInvokeProxy();
        proxy.remote = service;
        PushThreadRunner.execute(new ProcessRunnable(this));
    }

    @Override
    public synchronized void onNullBinding(ComponentName name) {
        PushLogger.log("push service gave no binder");
        binding = false;
        context.unbindService(this);
        PushThreadRunner.execute(new ErrorRunnable(this, ApkFileReader.SERVICE_MISSING));
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        // The next request binds again.
        proxy = null;
        binding = false;
    }

    /** Sends every waiting request to the service; a request the binder refuses fails as internal. */
    @Override
    public void process() {
        List<Object[]> requests;
        PushInvokeProxy current;
        synchronized (this) {
            requests = new ArrayList<>(pending);
            pending.clear();
            current = proxy;
        }
        for (Object[] call : requests) {
            InvokeCallback callback = (InvokeCallback) call[1];
            try {
                if (current == null) {
                    throw new IllegalStateException("push service not connected");
                }
                current.invoke((PushInvokeRequest) call[0], callback);
            } catch (Exception e) {
                PushLogger.log("invoke failed: " + e);
                callback.onResult(PushErrorCode.ERROR_INTERNAL_ERROR.code, PushErrorCode.ERROR_INTERNAL_ERROR.message, null);
            }
        }
    }

    /** Fails every waiting request with the error. */
    @Override
    public void handleError(PushErrorCode error) {
        List<Object[]> requests;
        synchronized (this) {
            requests = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] call : requests) {
            ((InvokeCallback) call[1]).onResult(error.code, error.message, null);
        }
    }
}
