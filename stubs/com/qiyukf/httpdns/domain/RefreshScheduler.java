// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.domain.RefreshScheduler (periodic refresh of the cached domains).
package com.qiyukf.httpdns.domain;

import android.os.Handler;
import android.os.Looper;

import com.qiyukf.android.extension.servicekeeper.service.ipc.listener.RefreshListener;
import com.qiyukf.httpdns.event.ListenerRegistry;

public final class RefreshScheduler {
    private static final RefreshScheduler INSTANCE = new RefreshScheduler();
    /** Time between refreshes of the cached domains. */
    public static final long PERIOD_MS = 5 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (RefreshListener listener : ListenerRegistry.getInstance().listeners) {
                listener.refresh();
            }
        }
    };

    public static RefreshScheduler getInstance() {
        return INSTANCE;
    }

    /** Starts the period again from now. */
    public void reschedule() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, PERIOD_MS);
    }
}
