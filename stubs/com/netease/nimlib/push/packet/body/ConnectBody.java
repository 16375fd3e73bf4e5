// Stand-in for the NIM SDK's connect-request body.
package com.netease.nimlib.push.packet.body;

public class ConnectBody {
    /** The connect probe carries no properties. */
    public byte[] encode() {
        return new byte[0];
    }
}
