// Stand-in for the NIM SDK's obfuscated internal callback holder com.netease.nimlib.j.l (SDK internals not available).
package com.netease.nimlib.j;

public class l {
}
