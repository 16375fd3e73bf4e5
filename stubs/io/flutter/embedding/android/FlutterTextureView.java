// Stand-in for Flutter's io.flutter.embedding.android.FlutterTextureView (R8 names: a available, b paused, c renderer, d render surface, a() connect).
package io.flutter.embedding.android;

import android.content.Context;
import android.view.Surface;
import android.view.TextureView;

import com.aliyun.player.videoview.display.TextureListener;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/** Paints Flutter's UI through a SurfaceTexture; its texture lifecycle runs in TextureListener (mode 1). */
public class FlutterTextureView extends TextureView {
    /** The SurfaceTexture is available for rendering. */
    public boolean a;
    /** Rendering is paused. */
    public boolean b;
    public FlutterRenderer c;
    public Surface d;

    public FlutterTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(new TextureListener(this, 1));
    }

    public void attachToRenderer(FlutterRenderer flutterRenderer) {
        if (c != null) {
            c.stopRenderingToSurface();
        }
        c = flutterRenderer;
        if (a) {
            a();
        }
    }

    /** Connects a Surface over the current SurfaceTexture to the renderer. */
    public void a() {
        if (c == null || getSurfaceTexture() == null) {
            throw new IllegalStateException("connectSurfaceToRenderer() should only be called when flutterRenderer and getSurfaceTexture() are non-null.");
        }
        if (d != null) {
            d.release();
        }
        d = new Surface(getSurfaceTexture());
        c.startRenderingToSurface(d, b);
    }
}
