/*
 * Defers one of two static calls on a topic: kind 0 makes the first, and any other kind makes the
 * second.
 */
package app.task;

import com.netease.nimlib.sdk.v2.topic.V2NIMTopic;

public final class TopicCallTask implements Runnable {

    // selects which call run() makes
    public final int kind;
    public final V2NIMTopic topic;

    /**
     * The topic comes before kind, the same order as the team and conversation group tasks.
     */
    public TopicCallTask(V2NIMTopic topic, int kind) {
        this.kind = kind;
        this.topic = topic;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                com.netease.nimlib.v2.n.j_2.f(this.topic);
                return;
            default:
                com.netease.nimlib.v2.n.j_2.e(this.topic);
                return;
        }
    }

}
