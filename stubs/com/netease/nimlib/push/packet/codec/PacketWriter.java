// Stand-in for the NIM SDK's packet writer.
package com.netease.nimlib.push.packet.codec;

import com.netease.nimlib.push.packet.PacketHeader;

import java.nio.ByteBuffer;

public class PacketWriter {
    private PacketHeader header;
    private byte[] body = new byte[0];

    public void setHeader(PacketHeader header) {
        this.header = header;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /**
     * Layout (big-endian): int total length, byte service id, byte command id, short serial id,
     * short status code (0 in a request), then the body.
     */
    public ByteBuffer toBuffer() {
        int length = 4 + 1 + 1 + 2 + 2 + body.length;
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.putInt(length);
        buffer.put(header.getServiceId());
        buffer.put(header.getCommandId());
        buffer.putShort(header.getSerialId());
        buffer.putShort((short) 0);
        buffer.put(body);
        buffer.flip();
        return buffer;
    }
}
