/*
 * Web client for popup views that loads each navigation into activity.c of the PopupChromeClient
 * that created it.
 */
package app.plugin;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import io.flutter.plugins.urllauncher.WebViewActivity;

public final class PopupWebViewClient extends NBSWebViewClient {
    public final PopupChromeClient chromeClient;

    public PopupWebViewClient(PopupChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        WebViewActivity activity = this.chromeClient.activity;
        WebView webView = activity.c;
        // The URL goes to activity.c, not to the popup view passed in, and returning true keeps
        // the popup from loading it itself.
        webView.loadUrl(request.getUrl().toString());
        return true;
    }
}
