// Stand-in for the NIM SDK's link connect request.
package com.netease.nimlib.push.protocol.request;

import com.netease.nimlib.push.net.lbs.LbsLinkRecord;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.body.ConnectBody;

import java.util.concurrent.atomic.AtomicInteger;

public class ConnectRequest {
    private static final AtomicInteger SERIAL = new AtomicInteger();

    private final PacketHeader header;
    private ConnectBody body;

    /** A connect probe for one link; the header is the same for every link. */
    public ConnectRequest(LbsLinkRecord link) {
        this.header = new PacketHeader((byte) 1, (byte) 2, (short) SERIAL.incrementAndGet());
    }

    public void setBody(ConnectBody body) {
        this.body = body;
    }

    public ConnectBody getBody() {
        return body;
    }

    public PacketHeader getHeader() {
        return header;
    }
}
