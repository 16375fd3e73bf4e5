/*
 * DisplayView backed by a SurfaceView in which the mirror, rotate, pause and snapshot operations
 * have no effect: both mode setters return false, pausing keeps no state, and snapshot returns
 * null.
 */
package com.aliyun.player.videoview.display;

import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.aliyun.player.IPlayer;

public final class SurfaceDisplayView extends DisplayView {

    /**
     * Log tag made by appending the simple class name to the shared display-view prefix.
     */
    public static final String TAG = "AliDisplayView_".concat(SurfaceDisplayView.class.getSimpleName());

    public SurfaceView surfaceView;

    public SurfaceDisplayView(ViewGroup container){
        super(container);
    }


    @Override
    public final boolean setMirrorMode(IPlayer.MirrorMode mode) {
        return false;
    }

    @Override
    public final boolean setRotateMode(IPlayer.RotateMode mode) {
        return false;
    }

    @Override
    public final void setRenderPaused(boolean paused) {

    }

    @Override
    public final Bitmap snapshot() {
        return null;
    }

}
