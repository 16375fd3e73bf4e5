package app.callbacks;

import app.report.FlutterApiHelper;

/** webview_flutter's Dart-side WebViewClient API: the registrar its callbacks are sent through. */
public final class WebViewClientFlutterApi {
    public final FlutterApiHelper apiHelper;

    public WebViewClientFlutterApi(FlutterApiHelper apiHelper) {
        this.apiHelper = apiHelper;
    }
}
