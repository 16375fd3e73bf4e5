// Stand-in for Flutter's PlatformChannel (obfuscated u4.l): the "flutter/platform" method channel it sends on.
package u4;

import io.flutter.plugin.common.MethodChannel;

public final class l {
    public final MethodChannel a;

    public l(MethodChannel channel) {
        this.a = channel;
    }
}
