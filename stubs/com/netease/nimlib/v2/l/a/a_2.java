// Stand-in for the NIM SDK's obfuscated message-revoke service com.netease.nimlib.v2.l.a.a_2 (SDK internals not available).
package com.netease.nimlib.v2.l.a;

public class a_2 {
}
