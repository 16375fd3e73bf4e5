/*
 * Checks the player's display views under Robolectric, in four settings. A full run driven from
 * Dart mirrors, turns and snapshots a playing frame. Texture and surface display views are also
 * built by hand to test their transforms, their snapshots and how detach treats a re-parented
 * view. The texture listener is checked for keeping or replacing its SurfaceTexture around a
 * render pause, and Flutter's texture view for connecting, resizing and disconnecting its
 * renderer. Every test builds its own activity, driver or views.
 */
package com.aliyun.player.videoview.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.videoview.AliDisplayView;
import com.valvovex.wanqia.DartDriver;

import io.flutter.embedding.android.FlutterTextureView;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The display views: mirror, rotate and snapshot, and the texture listener of both its views. */
@RunWith(RobolectricTestRunner.class)
public class DisplayViewTest {
    /**
     * JUnit gives each test a fresh directory and deletes it afterwards, so the snapshot file
     * never outlives the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a mutable map from alternating keys and values: args("playerId", "v", "mode", 1)
     * gives {playerId=v, mode=1}. An odd count of arguments fails with
     * ArrayIndexOutOfBoundsException on the last key, and a key that is not a String fails the
     * cast.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Drives the plugin's channel in the order Dart would: create, give it a 5 s source, prepare,
     * size it to 64x36, play, then mirror and turn. The transforms are read back from the
     * TextureView's own properties.
     */
    @Test
    public void theDisplayMirrorsRotatesAndSnapshotsThePlayingFrame() throws Exception {
        DartDriver driver = new DartDriver(line -> { });
        driver.launch();
        driver.call("flutter_aliplayer", "createAliPlayer", args("playerId", "v"));
        driver.call("flutter_aliplayer", "setUrl", args("playerId", "v", "url", "https://example.com/v.mp4", "duration", 5000));
        driver.call("flutter_aliplayer", "prepare", args("playerId", "v"));
        driver.call("flutter_aliplayer", "setVideoSize", args("playerId", "v", "width", 64, "height", 36));
        driver.call("flutter_aliplayer", "play", args("playerId", "v"));
        // Mode 1 shows up as a horizontal flip: scaleX becomes -1 while scaleY stays 1.
        driver.call("flutter_aliplayer", "setMirrorMode", args("playerId", "v", "mode", 1));
        driver.call("flutter_aliplayer", "setRotateMode", args("playerId", "v", "mode", 90));
        // Lets the driver run pending work before the view tree is searched; without it the
        // TextureView or its transforms may not be in place yet.
        driver.idle(200);
        // The first TextureView found depth-first in the top activity's window; if none exists,
        // the next assertion throws NullPointerException.
        TextureView view = textureView(driver.top.getWindow().getDecorView());
        assertEquals(-1f, view.getScaleX(), 0f);
        assertEquals(1f, view.getScaleY(), 0f);
        assertEquals(90f, view.getRotation(), 0f);
        String path = new File(folder.getRoot(), "shot.png").getPath();
        // The reply carries the written path and the saved image's size. The 90-degree turn swaps
        // the sides, so the 64x36 frame is saved 36 wide and 64 high.
        Map<?, ?> shot = (Map<?, ?>) driver.call("flutter_aliplayer", "snapshot", args("playerId", "v", "path", path));
        assertEquals(path, shot.get("path"));
        assertEquals(36, shot.get("width"));
        assertEquals(64, shot.get("height"));
        // The file is the view's 64x36 frame turned upright.
        Bitmap frame = view.getBitmap();
        assertEquals(64, frame.getWidth());
        assertEquals(36, frame.getHeight());
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertEquals(36, bitmap.getWidth());
        assertEquals(64, bitmap.getHeight());
    }

    /**
     * Pre-order, depth-first search: returns the view itself if it is a TextureView, otherwise the
     * first match among its children in index order. It returns null for a leaf or an empty group.
     */
    private static TextureView textureView(View view) {
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextureView found = textureView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getBitmap is overridden to hand back a fixed 64x36 frame, so the snapshot path runs without
     * a real texture being drawn.
     */
    @Test
    public void textureSnapshotMirrorsBeforeTurning() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        TextureDisplayView texture = new TextureDisplayView(new FrameLayout(activity));
        texture.textureView = new TextureView(activity) {
            @Override
            public Bitmap getBitmap() {
                return frame;
            }
        };
        texture.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_HORIZONTAL);
        texture.setRotateMode(IPlayer.RotateMode.ROTATE_90);
        Bitmap shot = texture.snapshot();
        assertEquals(36, shot.getWidth());
        assertEquals(64, shot.getHeight());
        // The snapshot recycles the view's bitmap once it has copied it, so only the transformed
        // copy may be used afterwards.
        assertTrue("the view's bitmap is recycled", frame.isRecycled());
        // Robolectric's legacy graphics does not move pixels, so follow the frame's top-left quarter
        // through the matrix the copy was made with: mirrored, then turned 90 degrees, it lands bottom-right.
        ShadowLegacyBitmap copy = Shadow.extract(shot);
        assertSame(frame, copy.getCreatedFromBitmap());
        Matrix matrix = copy.getCreatedFromMatrix();
        // Mapping the frame's bounds gives the offset the matrix adds; subtracting bounds.left and
        // bounds.top puts a mapped point into the 36x64 result's own coordinates.
        RectF bounds = new RectF(0, 0, 64, 36);
        matrix.mapRect(bounds);
        // Worked point: mirroring (16, 9) in a 64-wide frame gives (48, 9). A clockwise quarter
        // turn sends (x, y) to (36 - y, x), giving (27, 48), past the 18 and 32 midpoints. Turning
        // first and mirroring after would land it top-left instead.
        float[] quarter = {16, 9};
        matrix.mapPoints(quarter);
        assertTrue(quarter[0] - bounds.left > 18 && quarter[1] - bounds.top > 32);
    }

    /**
     * A new mirror mode replaces the previous one rather than adding to it. After horizontal then
     * vertical, only scaleY is -1, and NONE restores it. The surface view answers false to both
     * transforms and null to a snapshot, so callers must check the boolean.
     */
    @Test
    public void textureMirrorFlipsOneAxisAndSurfaceViewRefusesTransforms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextureDisplayView texture = new TextureDisplayView(new FrameLayout(activity));
        texture.textureView = new TextureView(activity);
        texture.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_HORIZONTAL);
        assertTrue(texture.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_VERTICAL));
        assertEquals(1f, texture.textureView.getScaleX(), 0f);
        assertEquals(-1f, texture.textureView.getScaleY(), 0f);
        texture.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_NONE);
        assertEquals(1f, texture.textureView.getScaleY(), 0f);
        assertTrue(texture.setRotateMode(IPlayer.RotateMode.ROTATE_270));
        assertEquals(270f, texture.textureView.getRotation(), 0f);
        assertNull("no frame while no texture is available", texture.snapshot());

        SurfaceDisplayView surface = new SurfaceDisplayView(new FrameLayout(activity));
        surface.surfaceView = new SurfaceView(activity);
        assertFalse(surface.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_HORIZONTAL));
        assertFalse(surface.setRotateMode(IPlayer.RotateMode.ROTATE_90));
        assertNull(surface.snapshot());
    }

    /**
     * attach puts the view into the container only once the main looper runs, hence the idle
     * before the parent check. Once the view has been moved to another parent, detach must leave
     * it there; the second idle runs any work detach posted before that is checked.
     */
    @Test
    public void removeLeavesAViewAlreadyMovedElsewhere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        TextureDisplayView display = new TextureDisplayView(container);
        display.textureView = new TextureView(activity);
        display.view = display.textureView;
        display.attach();
        ShadowLooper.idleMainLooper();
        assertSame(container, display.view.getParent());
        container.removeView(display.view);
        FrameLayout other = new FrameLayout(activity);
        other.addView(display.view);
        display.detach();
        ShadowLooper.idleMainLooper();
        assertSame(other, display.view.getParent());
    }

    /**
     * Records listener callbacks in arrival order: the Surface for a creation, and a string for a
     * destroy or a resize. A test can then compare the whole sequence with one equals; view
     * creation is not recorded.
     */
    private static final class Reports implements SurfaceListener {
        final List<Object> seen = new ArrayList<>();

        @Override
        public void onSurfaceCreated(Surface surface) {
            seen.add(surface);
        }

        @Override
        public void onSurfaceDestroy() {
            seen.add("destroyed");
        }

        @Override
        public void onSurfaceSizeChanged() {
            seen.add("resized");
        }

        @Override
        public void onViewCreated(AliDisplayView.DisplayViewType displayViewType) {
        }
    }

    /**
     * The listener is built directly on the display with 0 and its callbacks are called by hand.
     * The first available texture builds a Surface and reports it once. display.ready is set by
     * hand, and from then on no further Surface appears in the reports.
     */
    @Test
    public void aPausedViewGetsItsKeptTextureBackAndAReadySurfaceIsReportedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextureDisplayView display = new TextureDisplayView(new FrameLayout(activity));
        display.textureView = new TextureView(activity);
        Reports reports = new Reports();
        display.listener = reports;
        TextureListener listener = new TextureListener(display, 0);

        SurfaceTexture first = new SurfaceTexture(false);
        listener.onSurfaceTextureAvailable(first, 10, 10);
        Surface surface = display.surface;
        assertEquals(List.of(surface), reports.seen);
        display.ready = true;
        // The view dropped its texture; it is kept (destroyed answers false).
        assertFalse(listener.onSurfaceTextureDestroyed(first));
        // While render is paused, a texture offered by the view is passed over: the kept first
        // texture is set back on the TextureView, so the Surface built on it stays the same
        // object.
        display.setRenderPaused(true);
        listener.onSurfaceTextureAvailable(new SurfaceTexture(false), 10, 10);
        assertSame(first, display.surfaceTexture);
        assertSame(first, display.textureView.getSurfaceTexture());
        assertSame(surface, display.surface);
        assertEquals(List.of(surface, "destroyed"), reports.seen);

        // After resuming, an offered texture replaces the kept one. A new Surface is built on it
        // and the old one released, yet with ready set no second creation is reported, only the
        // resize that follows.
        display.setRenderPaused(false);
        SurfaceTexture second = new SurfaceTexture(false);
        listener.onSurfaceTextureAvailable(second, 10, 10);
        assertSame(second, display.surfaceTexture);
        assertNotSame(surface, display.surface);
        assertFalse("the replaced surface is released", surface.isValid());
        listener.onSurfaceTextureSizeChanged(second, 20, 20);
        assertEquals(List.of(surface, "destroyed", "resized"), reports.seen);
    }

    /**
     * The listener is the one attachToRenderer installed on the view, called directly instead of
     * letting the view fire it. Rendering starts only on the availability call made after view.b
     * is cleared, and the 80x40 resize reaches the renderer unchanged.
     */
    @Test
    public void flutterTextureViewConnectsResizesAndDisconnectsItsRenderer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterTextureView view = new FlutterTextureView(activity);
        FlutterRenderer renderer = new FlutterRenderer();
        view.attachToRenderer(renderer);
        TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
        SurfaceTexture texture = new SurfaceTexture(false);
        view.setSurfaceTexture(texture);

        view.b = true;
        listener.onSurfaceTextureAvailable(texture, 100, 50);
        assertTrue(view.a);
        assertFalse("a paused view does not connect", renderer.isRendering());
        view.b = false;
        listener.onSurfaceTextureAvailable(texture, 100, 50);
        assertTrue(renderer.isRendering());
        assertNotNull(view.d);

        listener.onSurfaceTextureSizeChanged(texture, 80, 40);
        assertEquals(80, renderer.getSurfaceWidth());
        assertEquals(40, renderer.getSurfaceHeight());

        Surface surface = view.d;
        // Answering true lets the TextureView release the SurfaceTexture itself; the renderer
        // stops and the Surface is no longer valid afterwards.
        assertTrue("the view releases its texture itself", listener.onSurfaceTextureDestroyed(texture));
        assertFalse(view.a);
        assertFalse(renderer.isRendering());
        assertNull(view.d);
        assertFalse(surface.isValid());
    }
}
