/*
 * A Runnable whose taskId picks one of four actions, each using the stored context. Id 0 starts a
 * pool of at most one thread and runs a new task with id 1 there. Id 1 initializes SdkKeyTable
 * with a fresh ConnectionCallback, 2 calls an.b, and any other id calls c_2.h.
 */
package app.asset;

import android.content.Context;

import com.unicom.online.account.kernel.an;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundTask implements Runnable {

    public final int taskId;
    public final Context context;

    public BackgroundTask(Context context, int code) {
        this.taskId = code;
        this.context = context;
    }

    @Override
    public final void run() {
        // Any id other than 0, 1 and 2, including negatives, falls to default.
        switch (this.taskId) {
            case 0:
                // Runs task 1 on a pool with at most one thread.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>())
                        .execute(new BackgroundTask(this.context, 1));
                return;
            case 1:
                ConnectionCallback callback = new ConnectionCallback();
                SdkKeyTable.initialize(this.context, callback, SdkKeyTable.gmsInstance, false);
                return;
            case 2:
                an.b(this.context);
                return;
            default:
                com.netease.nimlib.c_2.h(this.context);
                return;
        }
    }
}
