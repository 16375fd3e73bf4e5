// Stand-in for NIM V2's internal topic notifier com.netease.nimlib.v2.n.j_2 (the lambdas R8 made static).
package com.netease.nimlib.v2.n;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.topic.V2NIMTopic;
import com.netease.nimlib.sdk.v2.topic.V2NIMTopicListener;
import com.netease.nimlib.sdk.v2.topic.V2NIMTopicService;

public final class j_2 {
    private j_2() {
    }

    /** A topic was created: every topic listener hears it. */
    public static void f(V2NIMTopic topic) {
        for (V2NIMTopicListener listener : ((V2NIMTopicService.Local) NIMClient.getService(V2NIMTopicService.class)).listeners) {
            listener.onTopicCreated(topic);
        }
    }

    /** A topic was updated: every topic listener hears it. */
    public static void e(V2NIMTopic topic) {
        for (V2NIMTopicListener listener : ((V2NIMTopicService.Local) NIMClient.getService(V2NIMTopicService.class)).listeners) {
            listener.onTopicUpdated(topic);
        }
    }
}
