package app.nim.converters;

import io.flutter.plugin.common.MethodChannel;

/** Holds the method channel a NIM plugin part answers on. */
public final class ChannelBinding {
    public MethodChannel channel;
}
