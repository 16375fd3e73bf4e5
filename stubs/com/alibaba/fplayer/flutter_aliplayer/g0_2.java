// Stand-in for flutter_aliplayer's per-tag message channel cache (obfuscated name g0_2).
package com.alibaba.fplayer.flutter_aliplayer;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class g0_2 {
    /** Channels by tag. */
    public final Map b = new ConcurrentHashMap();

    public BasicMessageChannel a(String tag) {
        return (BasicMessageChannel) b.get(tag);
    }

    public boolean c(String tag) {
        return tag != null && b.containsKey(tag);
    }
}
