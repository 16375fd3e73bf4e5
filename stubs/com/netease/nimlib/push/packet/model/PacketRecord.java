// Stand-in for the NIM SDK's packed property record (tag -> value).
package com.netease.nimlib.push.packet.model;

import com.netease.nimlib.push.packet.codec.PacketReader;

import java.util.LinkedHashMap;
import java.util.Map;

public class PacketRecord {
    public final Map<Integer, String> fields = new LinkedHashMap<>();

    /** Reads a count, then that many (short tag, string value) pairs. */
    public PacketRecord(PacketReader in) {
        int count = in.readSize();
        for (int i = 0; i < count; i++) {
            int tag = in.readShort();
            fields.put(tag, in.readString());
        }
    }

    public String get(int tag) {
        return fields.get(tag);
    }

    @Override
    public String toString() {
        return "PacketRecord" + fields;
    }
}
