// Stand-in for the NIM SDK's core runtime holder.
package com.netease.nimlib;

import android.content.Context;

public final class NimCore {
    private static final Clock CLOCK = new Clock();

    private NimCore() {
    }

    /** The application context of this process (the SDK keeps the one it was initialised with). */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static Clock getClock() {
        return CLOCK;
    }

    /** The SDK runs in V2 mode only after initV2; this app never calls it. */
    public static boolean isV2() {
        return false;
    }

    public static final class Clock {
        /** Wall-clock time in ms. */
        public long now() {
            return System.currentTimeMillis();
        }
    }
}
