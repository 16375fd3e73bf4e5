// Stand-in for the Tingyun agent's WebChromeClient base com.networkbench.agent.impl.instrumentation.NBSWebChromeClientProxy.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebChromeClient;

public class NBSWebChromeClientProxy extends WebChromeClient {
}
