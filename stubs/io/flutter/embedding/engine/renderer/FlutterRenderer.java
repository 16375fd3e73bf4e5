// Stand-in for Flutter's io.flutter.embedding.engine.renderer.FlutterRenderer.
package io.flutter.embedding.engine.renderer;

import android.view.Surface;

/** Paints Flutter's UI onto a render surface. */
public class FlutterRenderer {
    private Surface surface;
    private int width;
    private int height;

    /** Starts painting onto the surface; a paused view keeps the previous frame until it resumes. */
    public void startRenderingToSurface(Surface surface, boolean keepCurrentSurface) {
        if (this.surface != null && !keepCurrentSurface) {
            stopRenderingToSurface();
        }
        this.surface = surface;
    }

    public void surfaceChanged(int width, int height) {
        if (surface == null) {
            throw new IllegalStateException("surfaceChanged() without a surface");
        }
        this.width = width;
        this.height = height;
    }

    public void stopRenderingToSurface() {
        surface = null;
        width = 0;
        height = 0;
    }

    public boolean isRendering() {
        return surface != null;
    }

    public int getSurfaceWidth() {
        return width;
    }

    public int getSurfaceHeight() {
        return height;
    }
}
