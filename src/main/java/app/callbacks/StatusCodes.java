package app.callbacks;

import android.webkit.WebViewClient;

/**
 * webview_flutter's native WebViewClient: its callbacks are forwarded to Dart through the
 * WebViewClient Flutter API (DispatchTask kinds 0-1, DispatchTask2 kinds 0-3).
 */
public class StatusCodes extends WebViewClient {
    public final WebViewClientFlutterApi webViewClientApi;

    public StatusCodes(WebViewClientFlutterApi webViewClientApi) {
        this.webViewClientApi = webViewClientApi;
    }
}
