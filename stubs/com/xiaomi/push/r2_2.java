// Stand-in for the R8-merged class com.xiaomi.push.r2_2 (Play Billing's QueryProductDetailsResult; a NERtc pigeon result).
package com.xiaomi.push;

import java.util.List;

public final class r2_2 {
    /** The fetched ProductDetails list. */
    public List b;
    /** The UnfetchedProduct list; as a NERtc pigeon result, the BasicMessageChannel.Reply to answer. */
    public Object c;

    /** As a NERtc pigeon result: answers success, wrapped as pigeon does ([value]). */
    public void j(Object value) {
        java.util.ArrayList<Object> wrapped = new java.util.ArrayList<>(1);
        wrapped.add(value instanceof com.netease.nertcflutter.X_2 ? ((com.netease.nertcflutter.X_2) value).toList() : value);
        ((io.flutter.plugin.common.BasicMessageChannel.Reply) c).reply(wrapped);
    }
}
