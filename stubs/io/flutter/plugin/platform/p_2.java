// Stand-in for a Flutter embedding platform-view helper (obfuscated p_2).
package io.flutter.plugin.platform;

public class p_2 {
    /** Whether the platform view is shown; set by g. */
    public boolean visible = true;

    public void g(boolean visible) {
        this.visible = visible;
    }
}
