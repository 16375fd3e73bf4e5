/*
 * WebView client that loads each requested URL into the view that asked for it.
 */
package app.plugin;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * Loads every requested URL in the same WebView.
 */
public final class SameViewWebClient extends NBSWebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        // Returning false also lets the WebView carry on with its own handling of the same request
        // after the explicit loadUrl.
        return false;
    }
}
