/*
 * SurfaceTextureListener that serves two kinds of target, chosen by mode: 0 means target is a
 * TextureDisplayView, and any other value means it is a FlutterTextureView. For the display view
 * it keeps the view's SurfaceTexture and wrapping Surface in step with the texture's lifecycle,
 * and forwards the created, size-changed and destroyed events to the view's SurfaceListener. For
 * the Flutter view it sets fields on that view and calls its renderer. The casts are unchecked, so
 * a target that does not match mode fails with ClassCastException on the first callback.
 */
package com.aliyun.player.videoview.display;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.cicada.player.utils.Logger;

import io.flutter.embedding.android.FlutterTextureView;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

public final class TextureListener implements TextureView.SurfaceTextureListener {

    public final int mode;
    public final Object target;

    public TextureListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void attachTexture(SurfaceTexture surfaceTexture) {
    }

    private void releaseTexture(SurfaceTexture surfaceTexture) {
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {

        switch (mode) {
            case 0: {
                TextureDisplayView view = (TextureDisplayView) target;
                // On the first availability the texture is adopted and wrapped in a new Surface
                // for the listener.
                if (view.surfaceTexture == null) {
                    view.surfaceTexture = surfaceTexture;
                    view.surface = new Surface(surfaceTexture);
                } else {
                    // While rendering is paused, the stored texture is put back into the
                    // TextureView in place of the new one, so the Surface already handed out and
                    // the texture behind it are kept.
                    if (view.renderPaused) {
                        view.textureView.setSurfaceTexture(view.surfaceTexture);
                    } else {
                        // Otherwise the old Surface is released and replaced. The old texture is
                        // released only when it differs from the incoming one, because releasing
                        // the same object would destroy the texture just adopted.
                        view.surface.release();
                        if (view.surfaceTexture != surfaceTexture) {
                            view.surfaceTexture.release();
                        }
                        view.surfaceTexture = surfaceTexture;
                        view.surface = new Surface(surfaceTexture);
                    }
                }
                Logger.i(TextureDisplayView.TAG, view.textureView + " onSurfaceTextureAvailable  " + surfaceTexture);
                if (view.listener != null) {
                    /**
                     * surface已创建，但是还未设置到播放器
                     */
                    if (!view.surfaceNotified || view.surface == null || !view.ready) {
                        Surface surface = view.surface;
                        if (surface != null) {
                            view.surfaceNotified = true;
                        }
                        view.listener.onSurfaceCreated(surface);
                    }
                }
                break;
            }
            // In every mode other than 0, this sets field a on the Flutter view and calls its a()
            // method, but only when c is non-null and b is false.
            default: {
                FlutterTextureView flutterTextureView = (FlutterTextureView) target;
                flutterTextureView.a = true;
                if (flutterTextureView.c != null && !flutterTextureView.b) {
                    flutterTextureView.a();
                }
                break;
            }
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        switch (mode) {
            case 0: {
                TextureDisplayView view = (TextureDisplayView) target;
                Logger.i(TextureDisplayView.TAG, view.textureView + " onSurfaceTextureSizeChanged  ");
                // Only the event is forwarded; the width and height are not passed on, so the
                // listener gets no size from this call.
                if (view.listener != null) {
                    view.listener.onSurfaceSizeChanged();
                }
                break;
            }
            default: {
                FlutterTextureView flutterTextureView = (FlutterTextureView) target;
                FlutterRenderer renderer = flutterTextureView.c;
                // The new width and height reach the renderer only when c is non-null and b is
                // false.
                if (renderer != null && !flutterTextureView.b) {
                    if (renderer != null) {
                        renderer.surfaceChanged(i, i1);
                    } else {
                        throw new IllegalStateException("changeSurfaceSize() should only be called when flutterRenderer is non-null.");
                    }
                }
                break;
            }
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        switch (mode) {
            case 0: {
                TextureDisplayView view = (TextureDisplayView) target;
                Logger.i(TextureDisplayView.TAG, view.textureView + " onSurfaceTextureDestroyed  ");
                if (view.listener != null) {
                    view.listener.onSurfaceDestroy();
                }
                // Returning false tells TextureView not to release the SurfaceTexture. This keeps
                // the view's stored texture and Surface usable, so they can be put back when the
                // texture becomes available again.
                return false;
            }
            default: {
                FlutterTextureView flutterTextureView = (FlutterTextureView) target;
                // Field a is cleared before the renderer is stopped and field d's Surface is
                // released and set to null.
                flutterTextureView.a = false;
                FlutterRenderer renderer = flutterTextureView.c;
                if (renderer != null && !flutterTextureView.b) {
                    if (renderer != null) {
                        renderer.stopRenderingToSurface();
                        Surface surface = flutterTextureView.d;
                        if (surface != null) {
                            surface.release();
                            flutterTextureView.d = null;
                        }
                    } else {
                        throw new IllegalStateException("disconnectSurfaceFromRenderer() should only be called when flutterRenderer is non-null.");
                    }
                }
                Surface surface = flutterTextureView.d;
                if (surface != null) {
                    surface.release();
                    flutterTextureView.d = null;
                }
                // Returning true lets TextureView release the SurfaceTexture itself once the
                // Surface built on it has been released.
                return true;
            }
        }
    }

    /**
     * Frame updates need no handling in either mode.
     */
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
