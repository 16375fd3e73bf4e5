// Stand-in for the Honor push service (the system push app of Honor devices, found by com.hihonor.push.action.BIND_PUSH_SERVICE).
package com.hihonor.push.framework;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Declared in the manifest so that the Honor push SDK finds the service installed. Nothing in the
 * app binds to it (the IM SDK's own Honor token request would), so binding is not served.
 */
public final class HonorPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
