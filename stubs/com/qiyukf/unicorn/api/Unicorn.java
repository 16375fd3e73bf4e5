// Stand-in for Qiyu (NetEase customer service) SDK's com.qiyukf.unicorn.api.Unicorn entry point.
package com.qiyukf.unicorn.api;

public final class Unicorn {
    /** Set once the SDK has been initialised. */
    static volatile boolean initialized;
    /** The options in force; updateOptions replaces them. */
    static volatile YSFOptions options;
    /** Whether incoming customer-service messages may raise notifications. */
    static volatile boolean notificationEnabled = true;

    private Unicorn() {
    }

    public static boolean isInit() {
        return initialized;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static void toggleNotification(boolean enabled) {
        if (!initialized) {
            return;
        }
        notificationEnabled = enabled;
    }

    /** Replaces the options in force; ignored before init, as the SDK does. */
    public static void updateOptions(YSFOptions newOptions) {
        if (!initialized || newOptions == null) {
            return;
        }
        options = newOptions;
    }
}
