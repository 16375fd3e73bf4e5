// Stand-in for an R8-merged holder named com.xiaomi.push.PushCallbackHolder (keeps one pending callback).
package com.xiaomi.push;

public class PushCallbackHolder {
    /** The callback the held bytes are delivered to; null when no one listens. */
    public volatile Object callback;
}
