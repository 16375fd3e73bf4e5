/*
 * Holds a target object, a dispatch kind and four int values so that a scroll-style callback can
 * run later as a Runnable. run switches on kind: kinds 0 and 1 cast the target to NERtcCallbackEx
 * and pass it with the four values to two NERtcSinkWrapper static methods. Any other kind treats
 * the target as a WebView platform view and sends the values to Dart over a Pigeon message
 * channel. All fields are final and set once in the constructor.
 */
package com.netease.lava.nertc.impl;

import app.errors.ErrorReporter;
import app.report.FlutterApiHelper;
import app.adapters.ReplyHandlerAdapter;
import app.billing.callbacks.ResultHandler;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import app.callbacks.InstanceManager;
import webkit.WebViewFlutterApi;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;

import io.flutter.plugins.webviewflutter.WebViewProxyApi;
import kotlin.collections.CollectionsKt;

public final class CallbackDispatchTask implements Runnable {

    public final int kind;
    public final Object target;
    public final int scrollX;
    public final int scrollY;
    public final int oldScrollX;
    public final int oldScrollY;

    /**
     * The second and third arguments are stored in scrollX and scrollY, and the fourth and fifth
     * in oldScrollX and oldScrollY; run forwards the fields in that stored order.
     */
    public CallbackDispatchTask(Object target, int oldScrollX, int oldScrollY, int scrollX, int scrollY,
            int kind) {
        this.kind = kind;
        this.target = target;
        this.scrollX = oldScrollX;
        this.scrollY = oldScrollY;
        this.oldScrollX = scrollX;
        this.oldScrollY = scrollY;
    }

    @Override
    public final void run() {
        // kind decides how target is cast, so a target of the wrong type for its kind throws
        // ClassCastException at run time.
        switch (this.kind) {
            case 0:
                NERtcCallbackEx callback = (NERtcCallbackEx) this.target;
                int scrollX = this.scrollX;
                int scrollY = this.scrollY;
                NERtcSinkWrapper.U(callback, scrollX, scrollY, this.oldScrollX, this.oldScrollY);
                return;
            case 1:
                NERtcCallbackEx callback2 = (NERtcCallbackEx) this.target;
                int scrollX2 = this.scrollX;
                int scrollY2 = this.scrollY;
                NERtcSinkWrapper.q0(callback2, scrollX2, scrollY2, this.oldScrollX, this.oldScrollY);
                return;
            default:
                // Every kind other than 0 and 1 lands here, so target must be a
                // WebViewPlatformView.
                WebViewProxyApi.WebViewPlatformView webViewPlatformView = (WebViewProxyApi.WebViewPlatformView) this.target;
                WebViewFlutterApi webViewFlutterApi = webViewPlatformView.a;
                // The values are widened to long so they are boxed as Long in the message list.
                long left = this.scrollX;
                long top = this.scrollY;
                long oldLeft = this.oldScrollX;
                long oldTop = this.oldScrollY;
                ResultHandler resultHandler = new ResultHandler(6);
                FlutterApiHelper helper = webViewFlutterApi.helper;
                // If the view is not registered in the instance manager, an error is reported and
                // no message is sent.
                if (!((InstanceManager) helper.instanceManager).containsInstance(webViewPlatformView)) {
                    ErrorReporter.report("missing-instance-error", "Callback to `WebView.onScrollChanged` failed because native instance was not in the instance manager.", "");
                    return;
                }
                // The message list is the view followed by left, top, oldLeft and oldTop, and the
                // reply goes to the adapter wrapping resultHandler.
                new BasicMessageChannel((BinaryMessenger) helper.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged", helper.getCodec(), null).send(CollectionsKt.listOf(webViewPlatformView, left, top, oldLeft, oldTop), new ReplyHandlerAdapter(resultHandler, 25));
                return;
        }
    }
}
