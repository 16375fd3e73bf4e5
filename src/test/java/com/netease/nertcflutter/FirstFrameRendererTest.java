/*
 * Drives the frame renderer with fake frames of a chosen size and rotation and records what it
 * sends through the texture's event sink. Each test sets the renderer up on the test's main thread
 * with a ClientAdapter around a b_2 for texture 7. Each onFrame may then send a first-frame event
 * and a resolution event before the frame is counted as drawn. A fresh setup starts a new
 * first-frame session, and a sink left null silences the events without stopping the drawing.
 */
package com.netease.nertcflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;

import app.adapter.ClientAdapter;

import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.VideoFrame;

import io.flutter.plugin.common.EventChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The renderer of a call's video texture: its first-frame and resolution events to Dart. */
@RunWith(RobolectricTestRunner.class)
public class FirstFrameRendererTest {
    /**
     * Success payloads and error codes from the sink, in arrival order.
     */
    final List<Object> events = new ArrayList<>();
    /**
     * An empty context is all setupRenderer needs in these tests.
     */
    final EglBase.Context context = new EglBase.Context() { };

    /** The plugin's video texture renderer: texture 7, whose event sink Dart listens on. */
    b_2 renderer(boolean listened) {
        b_2 renderer = new b_2(7);
        // Without a sink the renderer has nowhere to send events, which the silent-frames test
        // relies on.
        if (listened) {
            renderer.d = new EventChannel.EventSink() {
                @Override
                public void success(Object event) {
                    events.add(event);
                }

                @Override
                public void error(Object details, String code, String message) {
                    events.add(code);
                }

                @Override
                public void endOfStream() {
                }
            };
        }
        return renderer;
    }

    /**
     * Only the buffer's width and height are given. The rotation goes to VideoFrame with a last
     * argument of 0.
     */
    static VideoFrame frame(int width, int height, int rotation) {
        return new VideoFrame(new VideoFrame.Buffer() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }
        }, rotation, 0);
    }

    FirstFrameRenderer setUp(b_2 renderer) {
        FirstFrameRenderer frames = new FirstFrameRenderer("texture-7");
        frames.surfaceTexture = new SurfaceTexture(7);
        frames.setupRenderer(context, new ClientAdapter(renderer, 0));
        return frames;
    }

    @Test
    public void aRenderedFrameSendsTheFirstFrameOnceAndAResizeItsEvent() {
        FirstFrameRenderer frames = setUp(renderer(true));
        frames.onFrame(frame(640, 480, 0));
        // A repeat of the same size and rotation sends nothing. Three frames therefore give three
        // events: first frame plus resolution for frame one, none for frame two, and a resolution
        // change for the rotated third.
        frames.onFrame(frame(640, 480, 0));
        // A quarter turn: the buffer size and the rotation go to Dart, the texture takes the rotated size.
        frames.onFrame(frame(640, 480, 90));
        assertEquals(3, events.size());
        assertEquals(Map.of("id", 7L, "event", "onFirstFrameRendered"), events.get(0));
        assertEquals(Map.of("event", "onFrameResolutionChanged", "id", 7L, "width", 640, "height", 480, "rotation", 0),
                events.get(1));
        assertEquals(Map.of("event", "onFrameResolutionChanged", "id", 7L, "width", 640, "height", 480, "rotation", 90),
                events.get(2));
        // With rotation 90 the stored size is swapped, so 640x480 is kept as 480 wide and 640
        // high.
        assertEquals(480, frames.frameWidth);
        assertEquals(640, frames.frameHeight);
        // Every frame is drawn after the events.
        assertEquals(3, frames.framesRendered);
    }

    @Test
    public void setupStartsANewSessionThatReportsItsFirstFrameAgain() {
        b_2 renderer = renderer(true);
        FirstFrameRenderer frames = setUp(renderer);
        frames.onFrame(frame(320, 240, 0));
        // A second setup with the same b_2 restarts the session, so the same 320x240 frame sends a
        // first-frame event and a resolution event again: four events in all.
        frames.setupRenderer(context, new ClientAdapter(renderer, 0));
        frames.onFrame(frame(320, 240, 0));
        assertEquals(4, events.size());
        assertEquals("onFirstFrameRendered", ((Map<?, ?>) events.get(2)).get("event"));
        assertEquals("onFrameResolutionChanged", ((Map<?, ?>) events.get(3)).get("event"));
    }

    @Test
    public void withoutAListeningSinkFramesAreDrawnSilently() {
        FirstFrameRenderer frames = setUp(renderer(false));
        frames.onFrame(frame(320, 240, 0));
        assertTrue(events.isEmpty());
        assertEquals(1, frames.framesRendered);
        assertEquals(320, frames.frameWidth);
    }

    /**
     * Setup from a worker thread throws IllegalStateException and leaves listener unset. The
     * throwable is carried out through an array because the lambda can only capture effectively
     * final locals.
     */
    @Test
    public void setupOffTheMainThreadIsRefused() throws Exception {
        FirstFrameRenderer frames = new FirstFrameRenderer("texture-8");
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                frames.setupRenderer(context, new ClientAdapter(renderer(true), 0));
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        thread.start();
        thread.join();
        assertTrue(thrown[0] instanceof IllegalStateException);
        assertEquals(null, frames.listener);
    }
}
