// Stand-in for Tencent's org.light.tavcodec.GPUDecoder (its thread helper R8 made static).
package org.light.tavcodec;

import android.os.Handler;
import android.os.HandlerThread;

public class GPUDecoder {
    /** Runs the task on the decoder's handler thread. */
    public static void runOnThread(Runnable task, HandlerThread thread) {
        new Handler(thread.getLooper()).post(task);
    }
}
