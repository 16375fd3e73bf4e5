// Stand-in for the webview_flutter plugin's WebViewProxyApi.
package io.flutter.plugins.webviewflutter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.lava.nertc.impl.CallbackDispatchTask;

import webkit.WebViewFlutterApi;

public class WebViewProxyApi {
    /** The platform view that hosts one Dart-side WebView. */
    public static class WebViewPlatformView extends android.webkit.WebView {
        /** Number of platform views created so far. */
        public static int d;

        /** The Dart-side WebView API its callbacks are sent to. */
        public final WebViewFlutterApi a;

        public WebViewPlatformView(Context context, WebViewFlutterApi api) {
            super(context);
            this.a = api;
            d++;
        }

        /** Each scroll is sent to Dart from the main thread (the plugin's merged task, kind 2). */
        @Override
        protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
            super.onScrollChanged(left, top, oldLeft, oldTop);
            new Handler(Looper.getMainLooper()).post(new CallbackDispatchTask(this, left, top, oldLeft, oldTop, 2));
        }
    }
}
