/*
 * Sets up the application, bracketing base-context attachment and onCreate with NBS begin and end
 * instrumentation calls. Inside onCreate it turns off Android ID and OAID use in the Sensors Data
 * SDK. It then registers two activity lifecycle callback objects and keeps the Shanyan one in a
 * field.
 */
package com.valvovex.wanqia;

import app.norriren.ShanyanLifecycleCallbacks;
import app.norriren.UnicornLifecycleCallbacks;

import android.app.Application;
import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

@NBSInstrumented
public final class WanqiaApplication extends Application {
    public ShanyanLifecycleCallbacks lifecycleTracker;

    @Override
    public final void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        // Both switches run right after super.onCreate and before any lifecycle callback is
        // registered.
        SensorsDataUtils.enableAndroidId(false);
        SensorsDataUtils.enableOAID(false);
        registerActivityLifecycleCallbacks(new UnicornLifecycleCallbacks());
        // The Shanyan callback gets this application and is also kept in lifecycleTracker after
        // registration.
        ShanyanLifecycleCallbacks shanyanLifecycleCallbacks = new ShanyanLifecycleCallbacks(this);
        registerActivityLifecycleCallbacks(shanyanLifecycleCallbacks);
        this.lifecycleTracker = shanyanLifecycleCallbacks;
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    @Override
    public final void attachBaseContext(Context context) {
        NBSAppInstrumentation.attachBaseContextBeginIns(context);
        super.attachBaseContext(context);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }
}
