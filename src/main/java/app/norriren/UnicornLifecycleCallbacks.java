/*
 * Activity lifecycle hook that reconfigures the Unicorn SDK whenever one of that SDK's own
 * activities is created. It acts only for classes under "com.qiyukf." and only after Unicorn is
 * initialized, toggling notifications and installing new options whose SDK events use an
 * SdkEventProcessFactory. The other lifecycle callbacks do nothing. Two static helpers read the
 * stored privacy-consent flag and find the Activity behind a Context.
 */
package app.norriren;

import app.callbacks.SdkEventProcessFactory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.xiaomi.push.N0_2;

import kotlin.text.StringsKt;

public final class UnicornLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final N0_2 callbackDispatcher = new N0_2(this, 9);

    /**
     * Reads the flag from the "FlutterSharedPreferences" file in private mode, under the prefix
     * joined with "prefs_agreed_privacy_policy". A null prefix or an absent key gives false.
     */
    public static final boolean hasAgreedPrivacy(UnicornLifecycleCallbacks callbacks, Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("FlutterSharedPreferences", 0);
        String prefix = com.huawei.hms.opendevice.a_2.a;
        if (prefix == null) {
            return false;
        }
        return sharedPreferences.getBoolean(prefix.concat("prefs_agreed_privacy_policy"), false);
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an Activity, and returns null for
     * any other context. The self-base check stops a wrapper whose base is itself from recursing
     * forever.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            if (wrapper.getBaseContext() != context) {
                return findActivity(wrapper.getBaseContext());
            }
        }
        return null;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The class-name prefix match is case-sensitive, and nothing happens before Unicorn
        // reports it is initialized.
        if (StringsKt.startsWith(activity.getClass().getName(), "com.qiyukf.", false) && Unicorn.isInit()) {
            Unicorn.toggleNotification(com.huawei.hms.opendevice.a_2.l(activity));
            YSFOptions options = new YSFOptions();
            SDKEvents events = new SDKEvents();
            // A new factory and options object are built on each matching creation and passed to
            // updateOptions.
            events.eventProcessFactory = new SdkEventProcessFactory(this, 14);
            options.sdkEvents = events;
            Unicorn.updateOptions(options);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
