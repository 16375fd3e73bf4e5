package beauty;

import app.conversation.callback.AiListener;
import app.conversation.callback.ConversationGroupListener;
import app.conversation.callback.FriendListener;
import app.conversation.callback.LoginDetailListener;
import app.conversation.callback.LoginListener;
import app.conversation.callback.MessageListener;
import app.conversation.callback.PassthroughNotifyObserver;
import app.conversation.callback.TopicListener;
import app.conversation.callback.TopicSubscriber;

import app.nim.converters.ChannelBinding;

import callbacks.Invoker;

import com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve;
import com.netease.nimlib.sdk.v2.ai.V2NIMAIService;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationGroupService;
import com.netease.nimlib.sdk.v2.friend.V2NIMFriendService;
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import push.task.ApkFileReader;

/**
 * Deferred action selected by task type; apart from the first case it removes a registered listener.
 */
public final class ListenerRemovalTask implements Function0 {

    public final int taskType;
    public final Object target;
    public final Object listener;

    public ListenerRemovalTask(int taskType, Object target, Object listener) {
        this.taskType = taskType;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        // The casts depend on taskType, so target and listener must have the types that case
        // expects, or invoke throws ClassCastException.
        switch (this.taskType) {
            // Removes nothing. Here target is the reply callback, which receives an invalidState
            // reply for a missing session, and listener is unused.
            case 0:
                Invoker callback = (Invoker) this.target;

                BeautyOperationReply invalidReply = ApkFileReader.errorReply(
                        "invalidState",
                        "腾讯美颜原生 Session 不存在。",
                        false
                );
                callback.invoke(new L4.f_2(invalidReply));
                break;
            case 1:
                ChannelBinding binding = (ChannelBinding) this.target;
                v4.n_2 listener1 = (v4.n_2) this.listener;

                binding.channel.b(listener1);
                break;
            case 2:
                com.it_nomads.fluttersecurestorage.b_2 binding2 = (com.it_nomads.fluttersecurestorage.b_2) this.target;
                Object listener2 = this.listener;

                binding2.b.a(listener2);
                break;
            case 3:
                V2NIMAIService service3 = (V2NIMAIService) this.target;
                AiListener listener3 = (AiListener) this.listener;
                service3.removeAIListener(listener3);
                break;
            case 4:
                V2NIMConversationGroupService service4 = (V2NIMConversationGroupService) this.target;
                ConversationGroupListener listener4 = (ConversationGroupListener) this.listener;
                service4.removeConversationGroupListener(listener4);
                break;
            case 5:
                V2NIMFriendService service5 = (V2NIMFriendService) this.target;
                FriendListener listener5 = (FriendListener) this.listener;
                service5.removeFriendListener(listener5);
                break;
            case 6:
                V2NIMLoginService service6 = (V2NIMLoginService) this.target;
                LoginDetailListener listener6 = (LoginDetailListener) this.listener;
                service6.removeLoginDetailListener(listener6);
                break;
            case 7:
                V2NIMLoginService service7 = (V2NIMLoginService) this.target;
                LoginListener listener7 = (LoginListener) this.listener;
                service7.removeLoginListener(listener7);
                break;
            case 8:
                V2NIMMessageService service8 = (V2NIMMessageService) this.target;
                MessageListener listener8 = (MessageListener) this.listener;
                service8.removeMessageListener(listener8);
                break;
            case 9:
                PassthroughServiceObserve service9 = (PassthroughServiceObserve) this.target;
                PassthroughNotifyObserver listener9 = (PassthroughNotifyObserver) this.listener;
                // False unregisters the observer; the same call with true registers it.
                service9.observePassthroughNotify(listener9, false);
                break;
            // Every remaining taskType, including values above 10, lands here and expects a
            // TopicSubscriber target.
            default:
                TopicSubscriber conversationType = (TopicSubscriber) this.target;
                TopicListener listener10 = (TopicListener) this.listener;
                // The service is looked up from the subscriber when the task runs, not held by the
                // task.
                TopicSubscriber.serviceOf(conversationType).removeTopicListener(listener10);
                break;
        }
        // Always returns Unit; only case 0 reports anything, through its callback.
        return Unit.INSTANCE;
    }
}
