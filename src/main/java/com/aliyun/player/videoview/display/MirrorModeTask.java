/*
 * Runnable that carries a mirror mode captured at construction and applies it to its DisplayView
 * when run, between the NBS pre-run and post-run hooks; the boolean returned by setMirrorMode is
 * dropped, so a view that declines the mode is not reported.
 */
package com.aliyun.player.videoview.display;

import com.aliyun.player.IPlayer;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class MirrorModeTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final DisplayView displayView;
    final IPlayer.MirrorMode mode;

    public MirrorModeTask(DisplayView displayView, IPlayer.MirrorMode mode) {
        this.displayView = displayView;
        this.mode = mode;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        displayView.setMirrorMode(mode);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
