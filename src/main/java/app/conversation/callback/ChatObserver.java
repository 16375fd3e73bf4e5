package app.conversation.callback;

import com.netease.nimlib.sdk.Observer;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** One QChat observer of QChatObserver: sends what it observes as onQChatEvent with its kind. */
public final class ChatObserver implements Observer<Object> {
    public final QChatObserver owner;
    public final int kind;

    public ChatObserver(QChatObserver owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onEvent(Object event) {
        Map<String, Object> arguments = MapsKt.mapOf(new Pair("kind", kind), new Pair("event", String.valueOf(event)));
        owner.sendEvent("onQChatEvent", arguments, null);
    }
}
