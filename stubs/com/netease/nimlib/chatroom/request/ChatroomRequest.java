// Stand-in for the NIM SDK's chatroom link request.
package com.netease.nimlib.chatroom.request;

import com.netease.nimlib.biz.request.BizRequest;
import com.netease.nimlib.push.packet.codec.PacketWriter;

public abstract class ChatroomRequest extends BizRequest {
    public abstract PacketWriter buildPacket();

    public abstract byte getCmdId();

    public abstract byte getSubCmd();
}
