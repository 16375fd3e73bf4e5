package norriren;

import beauty.BeautyOperationReply;
import beauty.BeautySessionManager;

import com.tencent.xmagic.telicense.TELicenseCheck;

import kotlin.jvm.functions.Function1;

import push.task.ApkFileReader;

/**
 * Answers a beauty activate call with the outcome of Tencent Effect's licence check: code 0 is a
 * success reply, any other code a non-retryable licenseRejected reply carrying the SDK's text.
 */
public final class VendorCallback implements TELicenseCheck.TELicenseCheckListener {
    public final BeautySessionManager manager;
    public final Function1 callback;
    public final String appKey;

    public VendorCallback(BeautySessionManager manager, Function1 callback, String appKey) {
        this.manager = manager;
        this.callback = callback;
        this.appKey = appKey;
    }

    @Override
    public void onLicenseCheckFinish(int errorCode, String msg) {
        BeautyOperationReply reply = errorCode == 0
                ? new BeautyOperationReply(true, null, null, false)
                : ApkFileReader.errorReply("licenseRejected", "licence check failed (" + errorCode + "): " + msg, false);
        manager.mainHandler.post(() -> callback.invoke(reply));
    }
}
