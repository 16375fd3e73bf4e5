// Stand-in for webview_flutter's Dart-side WebView API (PigeonApiWebView): the registrar its callbacks go through.
package webkit;

import app.report.FlutterApiHelper;

public final class WebViewFlutterApi {
    public final FlutterApiHelper helper;

    public WebViewFlutterApi(FlutterApiHelper helper) {
        this.helper = helper;
    }
}
