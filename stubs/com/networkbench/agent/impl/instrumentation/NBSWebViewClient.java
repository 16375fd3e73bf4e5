// Stand-in for the Tingyun agent's WebViewClient base com.networkbench.agent.impl.instrumentation.NBSWebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
