// Stand-in for NIM V2's internal local-conversation notifier com.netease.nimlib.v2.n.d_2 (the lambdas R8 made static).
package com.netease.nimlib.v2.n;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.conversation.V2NIMLocalConversationListener;
import com.netease.nimlib.sdk.v2.conversation.V2NIMLocalConversationService;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMLocalConversationFilter;

import java.util.List;

public final class d_2 {
    private d_2() {
    }

    private static List<V2NIMLocalConversationListener> listeners() {
        return ((V2NIMLocalConversationService.Local) NIMClient.getService(V2NIMLocalConversationService.class)).listeners;
    }

    public static void e() {
        for (V2NIMLocalConversationListener listener : listeners()) {
            listener.onSyncStarted();
        }
    }

    public static void j() {
        for (V2NIMLocalConversationListener listener : listeners()) {
            listener.onSyncFinished();
        }
    }

    public static void c(V2NIMError error) {
        for (V2NIMLocalConversationListener listener : listeners()) {
            listener.onSyncFailed(error);
        }
    }

    public static void h(int unreadCount) {
        for (V2NIMLocalConversationListener listener : listeners()) {
            listener.onTotalUnreadCountChanged(unreadCount);
        }
    }

    public static void d(V2NIMLocalConversationFilter filter, int unreadCount) {
        for (V2NIMLocalConversationListener listener : listeners()) {
            listener.onUnreadCountChangedByFilter(filter, unreadCount);
        }
    }

    public static void i(long readTime, String conversationId) {
        for (V2NIMLocalConversationListener listener : listeners()) {
            listener.onConversationReadTimeUpdated(conversationId, readTime);
        }
    }
}
