// Stand-in for the NIM SDK's received link packet.
package com.netease.nimlib.push.packet;

public class Packet {
    public PacketHeader header;
    public short statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "Packet{" + header + ", code=" + statusCode + "}";
    }
}
