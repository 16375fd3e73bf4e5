/*
 * Packs one of eleven deferred actions into a Function0 selected by taskType, with an untyped
 * target and listener that are cast only when invoke runs. Case 0 answers a reply callback with an
 * invalidState error. Cases 1 and 2 hand the listener field to a channel binding, and the
 * remaining cases detach a listener from an IM SDK service. Every path returns Unit.
 */
package beauty;

import app.conversation.callback.ConversationGroupListener;
import app.conversation.callback.PassthroughListener;
import app.conversation.callback.TopicListener;
import app.conversation.callback.TopicService;

import app.nim.converters.ChannelBinding;

import com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve;
import com.netease.nimlib.sdk.v2.ai.V2NIMAIListener;
import com.netease.nimlib.sdk.v2.ai.V2NIMAIService;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginDetailListener;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginListener;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupService;
import com.netease.nimlib.sdk.v2.friend.V2NIMFriendListener;
import com.netease.nimlib.sdk.v2.friend.V2NIMFriendService;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageListener;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import push.task.ApkFileReader;

/**
 * Deferred action selected by task type; apart from the first case it removes a registered listener.
 */
public final class ListenerRemovalTask implements Function0<Unit> {

    /**
     * Chooses the branch; a wrong pairing of type and objects surfaces as a ClassCastException
     * inside invoke, not at construction.
     */
    public final int taskType;
    public final Object target;
    public final Object listener;

    public ListenerRemovalTask(int taskType, Object target, Object listener) {
        this.taskType = taskType;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final Unit invoke() {
        switch (this.taskType) {
            case 0:
                // Here target must be the reply callback; listener is not read.
                Function1 callback = (Function1) this.target;

                BeautyOperationReply invalidReply = ApkFileReader.errorReply(
                        "invalidState",
                        "腾讯美颜原生 Session 不存在。",
                        false
                );
                // The callback runs on whatever thread invokes this task.
                callback.invoke(invalidReply);
                break;
            case 1:
                ChannelBinding binding = (ChannelBinding) this.target;
                MethodChannel.MethodCallHandler listener1 = (MethodChannel.MethodCallHandler) this.listener;

                // Case 1 removes nothing: it installs listener as the channel's MethodCallHandler,
                // and a null listener would clear the handler.
                binding.channel.setMethodCallHandler(listener1);
                break;
            case 2:
                com.it_nomads.fluttersecurestorage.b_2 binding2 = (com.it_nomads.fluttersecurestorage.b_2) this.target;
                Object listener2 = this.listener;

                // In case 2 the listener field carries a result value that is passed to success.
                binding2.b.success(listener2);
                break;
            case 3:
                V2NIMAIService service3 = (V2NIMAIService) this.target;
                V2NIMAIListener listener3 = (V2NIMAIListener) this.listener;
                // Cases 3 to 8 each call the matching remove method on the service held as target,
                // and the casts fix which listener interface each service expects.
                service3.removeAIListener(listener3);
                break;
            case 4:
                V2NIMConversationGroupService service4 = (V2NIMConversationGroupService) this.target;
                ConversationGroupListener listener4 = (ConversationGroupListener) this.listener;
                service4.removeConversationGroupListener(listener4);
                break;
            case 5:
                V2NIMFriendService service5 = (V2NIMFriendService) this.target;
                V2NIMFriendListener listener5 = (V2NIMFriendListener) this.listener;
                service5.removeFriendListener(listener5);
                break;
            case 6:
                V2NIMLoginService service6 = (V2NIMLoginService) this.target;
                V2NIMLoginDetailListener listener6 = (V2NIMLoginDetailListener) this.listener;
                // The login service has two listener kinds: 6 removes the detail listener and 7
                // the plain login listener, so each needs its own task.
                service6.removeLoginDetailListener(listener6);
                break;
            case 7:
                V2NIMLoginService service7 = (V2NIMLoginService) this.target;
                V2NIMLoginListener listener7 = (V2NIMLoginListener) this.listener;
                service7.removeLoginListener(listener7);
                break;
            case 8:
                V2NIMMessageService service8 = (V2NIMMessageService) this.target;
                V2NIMMessageListener listener8 = (V2NIMMessageListener) this.listener;
                service8.removeMessageListener(listener8);
                break;
            case 9:
                PassthroughServiceObserve service9 = (PassthroughServiceObserve) this.target;
                PassthroughListener listener9 = (PassthroughListener) this.listener;
                // The passthrough observer is removed through the observe call with false as its
                // register flag rather than through a remove method.
                service9.observePassthroughNotify(listener9, false);
                break;
            // Every remaining taskType, including values above 10, lands here and expects a
            // TopicService target.
            default:
                TopicService conversationType = (TopicService) this.target;
                TopicListener listener10 = (TopicListener) this.listener;
                // The SDK topic service is looked up from the TopicService when the task runs, not
                // held by the task.
                TopicService.getTopicManager(conversationType).removeTopicListener(listener10);
                break;
        }
        return Unit.INSTANCE;
    }
}
