// Stand-in for the NIM SDK's packet reader.
package com.netease.nimlib.push.packet.codec;

import com.netease.nimlib.push.packet.Packet;
import com.netease.nimlib.push.packet.PacketHeader;

import java.nio.ByteBuffer;

public class PacketReader {
    private final ByteBuffer buffer;

    public PacketReader(byte[] data) {
        this.buffer = ByteBuffer.wrap(data);
    }

    public int readInt() {
        return buffer.getInt();
    }

    public int readShort() {
        return buffer.getShort();
    }

    /** A count, written as a short. */
    public int readSize() {
        return buffer.getShort() & 0xffff;
    }

    public boolean readBoolean() {
        return buffer.get() != 0;
    }

    public String readString() {
        byte[] bytes = new byte[buffer.getShort() & 0xffff];
        buffer.get(bytes);
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Reads the header laid out as PacketWriter writes it; a short frame throws BufferUnderflowException. */
    public void readPacket(Packet packet) {
        buffer.getInt();
        byte serviceId = buffer.get();
        byte commandId = buffer.get();
        short serialId = buffer.getShort();
        packet.header = new PacketHeader(serviceId, commandId, serialId);
        packet.statusCode = buffer.getShort();
    }
}
