/*
 * Immutable value that groups the JavaScript and DOM-storage flags with a header map, with equals,
 * hashCode and toString built from all three fields.
 */
package app.plugin;

import com.alibaba.fplayer.flutter_aliplayer.F0_2;

import java.util.Map;

public final class WebViewOptions {
    public final boolean enableJavaScript;
    public final boolean enableDomStorage;
    public final Map headers;

    public WebViewOptions(boolean enableJavaScript, boolean enableDomStorage, Map headers) {
        this.enableJavaScript = enableJavaScript;
        this.enableDomStorage = enableDomStorage;
        this.headers = headers;
    }

    @Override
    public boolean equals(Object o) {
        // Null or any object whose runtime class is not exactly WebViewOptions is unequal before
        // any field is looked at.
        if (o == null || !o.getClass().equals(WebViewOptions.class)) return false;
        if (this == o) return true;
        final WebViewOptions other = (WebViewOptions) o;
        // The three field pairs go through F0_2.k in declaration order, and the first false result
        // ends the check with false.
        if (!F0_2.k(this.enableJavaScript, other.enableJavaScript) ||
                !F0_2.k(this.enableDomStorage, other.enableDomStorage) ||
                !F0_2.k(this.headers, other.headers)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts from the class's own hash and folds in each field's F0_2.l value with
        // multiplier 31, in the same order that equals checks them.
        int $result = WebViewOptions.class.hashCode();
        $result = $result * 31 + F0_2.l(enableJavaScript);
        $result = $result * 31 + F0_2.l(enableDomStorage);
        $result = $result * 31 + F0_2.l(headers);
        return $result;
    }

    @Override
    public String toString() {
        return
                "WebViewOptions(" +
                        "enableJavaScript=" + enableJavaScript + ", " +
                        "enableDomStorage=" + enableDomStorage + ", " +
                        "headers=" + headers +
                        ')';
    }
}
