// Stand-in for the url_launcher_android plugin's in-app browser io.flutter.plugins.urllauncher.WebViewActivity.
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Browser;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.plugin.PopupChromeClient;
import app.plugin.SameViewWebClient;

import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the URL of its intent in one WebView (field c). Links stay in that view, and window.open
 * popups are loaded into it too. Extras: "url", "enableJavaScript", "enableDomStorage" and the
 * Browser.EXTRA_HEADERS bundle.
 */
public class WebViewActivity extends Activity {
    public static final String URL_EXTRA = "url";
    public static final String ENABLE_JS_EXTRA = "enableJavaScript";
    public static final String ENABLE_DOM_EXTRA = "enableDomStorage";

    public WebView c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = new WebView(this);
        setContentView(c);
        // Unlike the plugin's own activity, this stub registers no receiver for the plugin's close
        // broadcast, so a close request from Dart does not finish it.
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL_EXTRA);
        WebSettings settings = c.getSettings();
        settings.setJavaScriptEnabled(intent.getBooleanExtra(ENABLE_JS_EXTRA, false));
        settings.setDomStorageEnabled(intent.getBooleanExtra(ENABLE_DOM_EXTRA, false));
        settings.setSupportMultipleWindows(true);
        NBSWebLoadInstrument.setWebViewClient(c, new SameViewWebClient());
        c.setWebChromeClient(new PopupChromeClient(this));
        Map<String, String> headers = new HashMap<>();
        Bundle headerBundle = intent.getBundleExtra(Browser.EXTRA_HEADERS);
        if (headerBundle != null) {
            for (String key : headerBundle.keySet()) {
                headers.put(key, headerBundle.getString(key));
            }
        }
        if (url != null) {
            c.loadUrl(url, headers);
        }
    }

    @Override
    public void onBackPressed() {
        if (c != null && c.canGoBack()) {
            c.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (c != null) {
            c.stopLoading();
            c.destroy();
        }
        super.onDestroy();
    }
}
