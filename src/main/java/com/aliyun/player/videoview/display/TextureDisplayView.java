/*
 * DisplayView backed by a TextureView, where mirroring and rotation are done with view transforms.
 * Mirroring flips the scale sign on one axis and resets the other axis to 1, and rotation sets a
 * fixed angle. Snapshot reads the current frame and then reapplies those same transforms, so the
 * image matches what is on screen. The texture, surface and flag fields are public because
 * TextureListener reads and replaces them as the texture comes and goes.
 */
package com.aliyun.player.videoview.display;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.aliyun.player.IPlayer;

public final class TextureDisplayView extends DisplayView {

    public static final String TAG = "AliDisplayView_".concat(TextureDisplayView.class.getSimpleName());

    public TextureView textureView;
    // 渲染是否暂停
    public boolean renderPaused;
    public SurfaceTexture surfaceTexture;

    public Surface surface;
    /**
     * TextureListener sets this once a non-null surface has been passed to the listener, so a
     * later availability callback does not report it again while the view is ready.
     */
    public boolean surfaceNotified;

    public TextureDisplayView(ViewGroup container){
        super(container);
    }

    @Override
    public final boolean setMirrorMode(IPlayer.MirrorMode mode) {
        if(mode == IPlayer.MirrorMode.MIRROR_MODE_HORIZONTAL) {
            textureView.setScaleX(-1);
            textureView.setScaleY(1);
        }else if(mode == IPlayer.MirrorMode.MIRROR_MODE_VERTICAL) {
            textureView.setScaleY(-1);
            textureView.setScaleX(1);
        }else {
            textureView.setScaleY(1);
            textureView.setScaleX(1);
        }
        return true;
    }

    @Override
    public final boolean setRotateMode(IPlayer.RotateMode mode) {
        if (mode == IPlayer.RotateMode.ROTATE_90) {
            textureView.setRotation(90);
        } else if (mode == IPlayer.RotateMode.ROTATE_180) {
            textureView.setRotation(180);
        } else if (mode == IPlayer.RotateMode.ROTATE_270) {
            textureView.setRotation(270);
        } else {
            textureView.setRotation(0);
        }
        return true;
    }

    @Override
    public final void setRenderPaused(boolean paused) {
        this.renderPaused = paused;
    }

    @Override
    public final Bitmap snapshot() {
        Bitmap src = textureView.getBitmap();
        // no bitmap while the surface texture is not available
        if (src == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.preRotate(textureView.getRotation());
        matrix.preScale(textureView.getScaleX(), textureView.getScaleY());
        // Filtering is on here, and rotation can swap the dimensions: with rotation 90 and scaleX
        // -1, a 1920x1080 capture comes back as 1080x1920 and flipped.
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        src.recycle();
        return bitmap;
    }
}
