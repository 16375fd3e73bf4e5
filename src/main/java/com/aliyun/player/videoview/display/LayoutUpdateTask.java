/*
 * Runnable that triggers refresh on its fixed DisplayView when run, surrounded by the
 * NBSRunnableInstrumentation pre-run and post-run calls that bracket the work.
 */
package com.aliyun.player.videoview.display;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class LayoutUpdateTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final DisplayView displayView;

    public LayoutUpdateTask(DisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        displayView.refresh();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
