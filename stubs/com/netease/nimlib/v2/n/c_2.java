// Stand-in for NIM V2's internal cloud-conversation notifier com.netease.nimlib.v2.n.c_2 (the lambdas R8 made static).
package com.netease.nimlib.v2.n;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationListener;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class c_2 {
    /** The cloud conversation listeners (the stand-in has no cloud conversation service to hold them). */
    public static final List<V2NIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    private c_2() {
    }

    public static void g() {
        for (V2NIMConversationListener listener : listeners) {
            listener.onSyncStarted();
        }
    }

    public static void h() {
        for (V2NIMConversationListener listener : listeners) {
            listener.onSyncFinished();
        }
    }

    public static void j(V2NIMError error) {
        for (V2NIMConversationListener listener : listeners) {
            listener.onSyncFailed(error);
        }
    }

    public static void e(int unreadCount) {
        for (V2NIMConversationListener listener : listeners) {
            listener.onTotalUnreadCountChanged(unreadCount);
        }
    }

    public static void c(V2NIMConversationFilter filter, int unreadCount) {
        for (V2NIMConversationListener listener : listeners) {
            listener.onUnreadCountChangedByFilter(filter, unreadCount);
        }
    }

    public static void f(long readTime, String conversationId) {
        for (V2NIMConversationListener listener : listeners) {
            listener.onConversationReadTimeUpdated(conversationId, readTime);
        }
    }
}
