// Stand-in for the NIM SDK's response parser.
package com.netease.nimlib.biz.response;

import com.netease.nimlib.push.packet.Packet;
import com.netease.nimlib.push.packet.codec.PacketReader;

public class ResponseParser {
    /** One parsed packet and the reader positioned at its body. */
    public static class ParsedResponse {
        public Packet packet;
        public PacketReader reader;

        @Override
        public String toString() {
            return "ParsedResponse{" + packet + "}";
        }
    }
}
