// Stand-in for the Qiyu (Unicorn) SDK's business packet.
package com.qiyukf.nimlib.biz.packet;

public class BizPacket {
}
