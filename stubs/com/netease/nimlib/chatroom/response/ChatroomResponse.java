// Stand-in for the NIM SDK's chatroom link response.
package com.netease.nimlib.chatroom.response;

import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.codec.PacketReader;

public abstract class ChatroomResponse {
    private PacketHeader header;

    public abstract PacketReader parseResponse(PacketReader in) throws Exception;

    public PacketHeader getHeader() {
        return header;
    }

    public void setHeader(PacketHeader header) {
        this.header = header;
    }
}
