/*
 * Immutable value holding one showTitle flag, with equals, hashCode and toString all built from
 * that single field.
 */
package app.plugin;

import com.alibaba.fplayer.flutter_aliplayer.F0_2;

public final class BrowserOptions {
    public final boolean showTitle;

    public BrowserOptions(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public boolean equals(Object o) {
        // Null or any object whose runtime class is not exactly BrowserOptions is unequal;
        // otherwise a false result from F0_2.k on the flags makes them unequal.
        if (o == null || !o.getClass().equals(BrowserOptions.class)) return false;
        if (this == o) return true;
        final BrowserOptions other = (BrowserOptions) o;
        if (!F0_2.k(this.showTitle, other.showTitle)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int $result = BrowserOptions.class.hashCode();
        $result = $result * 31 + F0_2.l(showTitle);
        return $result;
    }

    @Override
    public String toString() {
        return
                "BrowserOptions(" +
                        "showTitle=" + showTitle +
                        ')';
    }
}
