/*
 * Defers one of two static calls on a conversation group: kind 0 makes the first call, and any
 * other kind value makes the second.
 */
package app.task;

import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversationGroup;

public final class ConversationGroupTask implements Runnable {

    // selects which call run() makes
    public final int kind;
    public final V2NIMConversationGroup conversationGroup;

    /**
     * The group comes first and kind second, unlike the kind-first order of BooleanCallTask.
     */
    public ConversationGroupTask(V2NIMConversationGroup v2NIMConversationGroup, int kind) {
        this.kind = kind;
        this.conversationGroup = v2NIMConversationGroup;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                com.netease.nimlib.v2.n.b_2.i(this.conversationGroup);
                return;
            default:
                com.netease.nimlib.v2.n.b_2.e(this.conversationGroup);
                return;
        }
    }

}
