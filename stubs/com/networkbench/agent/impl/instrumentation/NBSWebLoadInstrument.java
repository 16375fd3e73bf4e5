// Stand-in for the Tingyun agent's WebView hook com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class NBSWebLoadInstrument {
    private NBSWebLoadInstrument() {
    }

    /** Installs the client on the view, as the instrumented call site would have done itself. */
    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
