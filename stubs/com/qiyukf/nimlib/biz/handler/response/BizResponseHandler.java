// Stand-in for the Qiyu (Unicorn) SDK's business response handler (the step R8 made static).
package com.qiyukf.nimlib.biz.handler.response;

import com.qiyukf.nimlib.biz.packet.BizPacket;
import com.qiyukf.nimlib.biz.packet.request.BizRequest;

public class BizResponseHandler {
    /** Matches a response packet to its request; the stand-in SDK sends no requests. */
    public static void onResponse(BizRequest request, BizPacket packet) {
    }
}
