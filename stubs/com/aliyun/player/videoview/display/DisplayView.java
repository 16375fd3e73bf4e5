// Stand-in for AliyunPlayer's com.aliyun.player.videoview.display.DisplayView (base of the display views).
package com.aliyun.player.videoview.display;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.player.IPlayer;

/**
 * Holds the video view and the modes to show it with; every change to the view is posted to the
 * main thread as one of the display tasks.
 */
public abstract class DisplayView {
    public final ViewGroup container;
    public View view;
    public IPlayer.MirrorMode mirrorMode;
    public IPlayer.ScaleMode scaleMode;
    public IPlayer.RotateMode rotateMode;
    public SurfaceListener listener;
    /** True once the surface has been handed to the player. */
    public boolean ready;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DisplayView(ViewGroup container) {
        this.container = container;
    }

    /** Re-applies the modes to the view and lays it out again. */
    public void refresh() {
        if (mirrorMode != null) {
            setMirrorMode(mirrorMode);
        }
        if (rotateMode != null) {
            setRotateMode(rotateMode);
        }
        view.requestLayout();
    }

    public void attach() {
        mainHandler.post(new ViewAttachTask(this));
    }

    public void detach() {
        mainHandler.post(new ViewRemoveTask(this));
    }

    public void mirror(IPlayer.MirrorMode mode) {
        mirrorMode = mode;
        mainHandler.post(new MirrorModeTask(this, mode));
    }

    public void rotate(IPlayer.RotateMode mode) {
        rotateMode = mode;
        mainHandler.post(new LayoutRefreshTask(this));
    }

    public abstract boolean setMirrorMode(IPlayer.MirrorMode mode);

    public abstract boolean setRotateMode(IPlayer.RotateMode mode);

    public abstract void setRenderPaused(boolean paused);

    public abstract Bitmap snapshot();
}
