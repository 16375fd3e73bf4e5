// Stand-in for the webview_flutter plugin's WebViewProxyApi.
package io.flutter.plugins.webviewflutter;

public class WebViewProxyApi {
    /** The platform view that hosts one Dart-side WebView. */
    public static class WebViewPlatformView {
        /** Number of platform views created so far. */
        public static int d;
    }
}
