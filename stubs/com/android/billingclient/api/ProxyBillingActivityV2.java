// Stand-in for Play Billing's ProxyBillingActivityV2 (the activity that shows billing flows).
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    /** Where the external-offer dialog's response code goes, or null. */
    public ResultReceiver f;
}
