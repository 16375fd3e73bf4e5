// Stand-in for NIM's internal QChat cache (obfuscated name c_2).
package com.netease.nimlib.qchat.cache;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<com.netease.nimlib.push.packet.b.c_2> items = new ArrayList<>();

    /** Adds the packet to the cache and to the collecting list; returns the packet. */
    public static Object D(c_2 cache, ArrayList collected, com.netease.nimlib.push.packet.b.c_2 packet) {
        cache.items.add(packet);
        collected.add(packet);
        return packet;
    }

    /** Adds the packet to the collecting list only; returns the packet. */
    public static Object k(c_2 cache, List collected, com.netease.nimlib.push.packet.b.c_2 packet) {
        collected.add(packet);
        return packet;
    }

    /** Per-record steps of a cache query keyed by the id; each passes the record on. */
    public static Object v(String id, b_2 record) {
        return record;
    }

    public static Object s(String id, b_2 record) {
        return record;
    }

    public static Object p(String id, b_2 record) {
        return record;
    }

    public static Object e(String id, b_2 record) {
        return record;
    }

    /** Per-packet steps of a cache query keyed by the id; each passes the packet on. */
    public static Object C(String id, com.netease.nimlib.push.packet.b.c_2 packet) {
        return packet;
    }

    public static Object l(String id, com.netease.nimlib.push.packet.b.c_2 packet) {
        return packet;
    }
}
