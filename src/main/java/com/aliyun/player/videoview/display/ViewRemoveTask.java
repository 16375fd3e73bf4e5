/*
 * Runnable that detaches the display view from its container, wrapped in the NBS pre-run and
 * post-run hooks.
 */
package com.aliyun.player.videoview.display;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class ViewRemoveTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final DisplayView displayView;

    public ViewRemoveTask(DisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The parent check makes repeated runs harmless, and it leaves the view untouched if it
        // has since been moved to another parent.
        if (displayView.view.getParent() == displayView.container) {
            displayView.container.removeView(displayView.view);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
