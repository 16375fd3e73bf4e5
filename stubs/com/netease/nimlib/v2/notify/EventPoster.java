// Stand-in for the NIM SDK's V2 event poster.
package com.netease.nimlib.v2.notify;

public final class EventPoster {
    private EventPoster() {
    }

    /** Posts the event to the SDK's V2 observers; the stand-in SDK has none registered. */
    public static void post(Object event) {
    }
}
