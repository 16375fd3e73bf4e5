// Stand-in for the Qiyu (Unicorn) SDK's business packet handler (the step R8 made static).
package com.qiyukf.nimlib.biz.handler;

import com.qiyukf.nimlib.biz.packet.BizPacket;

public class BizHandler {
    /** Handles one received packet; the stand-in SDK has no handlers registered. */
    public static void handlePacket(BizHandler handler, BizPacket packet) {
    }
}
