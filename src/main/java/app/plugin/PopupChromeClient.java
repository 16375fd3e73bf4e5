/*
 * Chrome client that answers window.open requests by giving the WebView a fresh popup view, and
 * PopupWebViewClient sends that popup's navigations into activity.c.
 */
package app.plugin;

import android.os.Message;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSWebChromeClientProxy;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import io.flutter.plugins.urllauncher.WebViewActivity;

public final class PopupChromeClient extends NBSWebChromeClientProxy {
    public final WebViewActivity activity;

    public PopupChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Creates a JavaScript Popup - call for the window.open() JS method.
     */
    @Override
    public boolean onCreateWindow(
            WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The popup uses the context of activity.c, and its client is attached through
        // NBSWebLoadInstrument.
        WebView newWebView = new WebView(activity.c.getContext());
        PopupWebViewClient client = new PopupWebViewClient(this);
        NBSWebLoadInstrument.setWebViewClient(newWebView, client);

        // The WebViewTransport in resultMsg.obj carries the new view back to the requesting
        // WebView; sending the message completes the handoff, and returning true reports that a
        // window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }
}
