// Stand-in for NIM's internal session merge helper (obfuscated name d_2).
package com.netease.nimlib.session.b;

import java.util.ArrayList;

public final class d_2 {
    private d_2() {
    }

    /** Collects the record and returns it. */
    public static Object d(e_2 owner, ArrayList collected, e_2 record) {
        collected.add(record);
        return record;
    }

    /** Per-packet step of a session query keyed by the id; passes the packet on. */
    public static Object j(String id, com.netease.nimlib.push.packet.b.c_2 packet) {
        return packet;
    }
}
