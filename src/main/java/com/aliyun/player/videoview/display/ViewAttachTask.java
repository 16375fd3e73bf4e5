/*
 * Runnable that inserts the display view into its container at index 0 and then refreshes it,
 * between the NBS pre-run and post-run hooks. Index 0 makes it the first child drawn, so any later
 * siblings in the container are drawn over the video.
 */
package com.aliyun.player.videoview.display;

import com.aliyun.player.IPlayer;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class ViewAttachTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final DisplayView displayView;

    public ViewAttachTask(DisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // addView throws IllegalStateException if the view already has a parent, so this task must
        // not run twice without a ViewRemoveTask in between.
        displayView.container.addView(displayView.view, 0);
        IPlayer.MirrorMode mirrorMode = displayView.mirrorMode;
        if (null != mirrorMode) {
            displayView.mirrorMode = mirrorMode;
        }
        IPlayer.ScaleMode scaleMode = displayView.scaleMode;
        if (null != scaleMode) {
            displayView.scaleMode = scaleMode;
        }
        IPlayer.RotateMode rotateMode = displayView.rotateMode;
        if (null != rotateMode) {
            displayView.rotateMode = rotateMode;
        }
        // The refresh runs after addView, so it sees the view already inside its container.
        displayView.refresh();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
