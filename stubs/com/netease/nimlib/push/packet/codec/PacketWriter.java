// Stand-in for the NIM SDK's packet writer.
package com.netease.nimlib.push.packet.codec;

import com.netease.nimlib.push.packet.PacketHeader;

import java.nio.ByteBuffer;

public class PacketWriter {
    private PacketHeader header;
    private byte[] body = new byte[0];
    private short statusCode;
    private final java.io.ByteArrayOutputStream fields = new java.io.ByteArrayOutputStream();

    public void setHeader(PacketHeader header) {
        this.header = header;
    }

    /** The status of an answer (a request carries 0). */
    public void setStatusCode(int statusCode) {
        this.statusCode = (short) statusCode;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /** Appends a field to the body: a short UTF-8 length, then the bytes ("" for null). */
    public void putString(String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        putShort(bytes.length);
        fields.write(bytes, 0, bytes.length);
        body = fields.toByteArray();
    }

    public void putBoolean(boolean value) {
        fields.write(value ? 1 : 0);
        body = fields.toByteArray();
    }

    public void putInt(int value) {
        putShort(value >>> 16);
        putShort(value);
    }

    public void putShort(int value) {
        fields.write((value >>> 8) & 0xff);
        fields.write(value & 0xff);
        body = fields.toByteArray();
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
        buffer.putShort(statusCode);
        buffer.put(body);
        buffer.flip();
        return buffer;
    }
}
