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
