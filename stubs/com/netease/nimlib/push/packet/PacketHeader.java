// Stand-in for the NIM SDK's link packet header.
package com.netease.nimlib.push.packet;

/**
 * Immutable header holding a service id, command id and serial id.
 */
public class PacketHeader {
    private final byte serviceId;
    private final byte commandId;
    private final short serialId;

    public PacketHeader(byte serviceId, byte commandId, short serialId) {
        this.serviceId = serviceId;
        this.commandId = commandId;
        this.serialId = serialId;
    }

    public short getSerialId() {
        return serialId;
    }

    public byte getServiceId() {
        return serviceId;
    }

    public byte getCommandId() {
        return commandId;
    }

    @Override
    public String toString() {
        return "PacketHeader{sid=" + serviceId + ", cid=" + commandId + ", serial=" + serialId + "}";
    }
}
