/*
 * Runs the four-int dispatch task directly against two kinds of target. Kinds 0 and 1 hand the
 * ints to a camera callback as a Rect. Kind 2 turns them into a scroll report from a webview
 * platform view, which reaches Dart only when that view is registered in the instance manager. A
 * fake BinaryMessenger decodes each outgoing message so the channel and arguments can be compared
 * as plain lists.
 */
package com.netease.lava.nertc.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Looper;

import app.callbacks.InstanceManager;
import app.report.FlutterApiHelper;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugins.webviewflutter.WebViewProxyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import webkit.WebViewFlutterApi;

/** The merged four-int task: NERtc's camera-area events and webview_flutter's scroll event. */
@RunWith(RobolectricTestRunner.class)
public class CallbackDispatchTaskTest {
    @Test
    public void cameraAreaKindsReachTheirCallbacksAsRects() {
        List<String> calls = new ArrayList<>();
        NERtcCallbackEx callback = new NERtcCallbackEx() {
            @Override
            public void onCameraFocusChanged(Rect rect) {
                calls.add("focus " + rect.toShortString());
            }

            @Override
            public void onCameraExposureChanged(Rect rect) {
                calls.add("exposure " + rect.toShortString());
            }
        };
        // The ints become the Rect's left, top, right and bottom, and the last argument picks the
        // callback: 0 for focus, 1 for exposure. toShortString prints [left,top][right,bottom].
        new CallbackDispatchTask(callback, 1, 2, 30, 40, 0).run();
        new CallbackDispatchTask(callback, 5, 6, 70, 80, 1).run();
        assertEquals(List.of("focus [1,2][30,40]", "exposure [5,6][70,80]"), calls);
    }

    @Test
    public void scrollOfARegisteredViewGoesToDartAndOfAnUnknownOneDoesNot() {
        List<Object> sent = new ArrayList<>();
        BinaryMessenger messenger = new BinaryMessenger() {
            @Override
            public void send(String channel, ByteBuffer message, BinaryReply callback) {
                // The codec reads from the buffer's position, so it is rewound first. A value
                // tagged 128 is read as "instance " plus the value after it, so the identifier
                // registered for the view shows in the comparison; every other type goes to the
                // standard codec.
                message.rewind();
                sent.add(channel);
                sent.add(new StandardMessageCodec() {
                    @Override
                    protected Object readValueOfType(byte type, ByteBuffer buffer) {
                        return type == (byte) 128 ? "instance " + readValue(buffer) : super.readValueOfType(type, buffer);
                    }
                }.decodeMessage(message));
            }

            @Override
            public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            }
        };
        InstanceManager instances = new InstanceManager();
        WebViewFlutterApi api = new WebViewFlutterApi(new FlutterApiHelper(messenger, instances));
        WebViewProxyApi.WebViewPlatformView view = new WebViewProxyApi.WebViewPlatformView(RuntimeEnvironment.getApplication(), api);

        // Kind 2 on a view the instance manager does not know sends nothing at all.
        new CallbackDispatchTask(view, 10, 20, 0, 5, 2).run();
        assertTrue(sent.isEmpty());

        instances.addInstance(view, 7L);
        // The report reaches the messenger only after the main looper is idled. It carries the new
        // position 10,20 and the old one 0,0, all as Long values.
        view.scrollTo(10, 20);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged",
                List.of("instance 7", 10L, 20L, 0L, 0L)), sent);
    }
}
