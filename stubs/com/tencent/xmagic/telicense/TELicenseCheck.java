// Stand-in for Tencent Effect's licence check com.tencent.xmagic.telicense.TELicenseCheck: it always refuses.
package com.tencent.xmagic.telicense;

import android.content.Context;

public final class TELicenseCheck {
    /** Code reported for every check: no licence can be verified without the vendor's service. */
    public static final int ERROR_LICENSE_REFUSED = -1;

    private static final TELicenseCheck INSTANCE = new TELicenseCheck();

    private TELicenseCheck() {
    }

    public static TELicenseCheck getInstance() {
        return INSTANCE;
    }

    /** Reports a refusal to the listener; no licence is ever accepted. */
    public void setTELicense(Context context, String licenseUrl, String licenseKey, TELicenseCheckListener listener) {
        if (listener != null) {
            listener.onLicenseCheckFinish(ERROR_LICENSE_REFUSED, "licence check refused");
        }
    }

    /** The face-analysis licence (token, nonce, endDate, appId); none is ever verified, so null. */
    public org.json.JSONObject getFaceAnalyzeLicense() {
        return null;
    }

    public interface TELicenseCheckListener {
        void onLicenseCheckFinish(int errorCode, String msg);
    }
}
