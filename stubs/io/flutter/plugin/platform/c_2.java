// Stand-in for Flutter's system-UI visibility listener (obfuscated io.flutter.plugin.platform.c_2), which holds the PlatformPlugin.
package io.flutter.plugin.platform;

public final class c_2 {
    public final PlatformPlugin b;

    public c_2(PlatformPlugin plugin) {
        this.b = plugin;
    }

    /** Flutter's PlatformPlugin: its platform channel. */
    public static final class PlatformPlugin {
        public final u4.l b;

        public PlatformPlugin(u4.l channel) {
            this.b = channel;
        }
    }
}
