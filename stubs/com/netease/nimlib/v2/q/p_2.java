// Stand-in for the NIM SDK's obfuscated message-file service com.netease.nimlib.v2.q.p_2 (SDK internals not available).
package com.netease.nimlib.v2.q;

import com.netease.nimlib.j.l;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMProgressCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.utility.option.V2NIMExportMessageOption;

import java.io.File;

public class p_2 {
    /** The SDK's message-file import step; not available in this stand-in. */
    public static void f(p_2 service, File file, l holder, V2NIMSuccessCallback success, V2NIMFailureCallback failure,
            V2NIMProgressCallback progress) {
        throw new UnsupportedOperationException("NIM SDK message import internals are not available");
    }

    /** The SDK's message export step; not available in this stand-in. */
    public static void e(p_2 service, V2NIMExportMessageOption option, l holder, V2NIMSuccessCallback success,
            V2NIMFailureCallback failure, V2NIMProgressCallback progress) {
        throw new UnsupportedOperationException("NIM SDK message export internals are not available");
    }
}
