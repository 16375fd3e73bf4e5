// Stand-in for the Qiyu (Unicorn) SDK's business request.
package com.qiyukf.nimlib.biz.packet.request;

public class BizRequest {
}
