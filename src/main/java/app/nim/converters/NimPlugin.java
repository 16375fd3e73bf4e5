/*
 * Wires the IM plugin into a Flutter engine. On attach it opens one method channel, builds a
 * NimCore over it with the application context, and registers nine services by their tags. It then
 * runs a ListenerRemovalTask with the binding and a ServiceCallHandler for that core. On detach it
 * runs the task again with no handler, then cancels the core's coroutine scope.
 */
package app.nim.converters;

import android.content.Context;

import app.conversation.callback.AIService;
import app.conversation.callback.ChatroomService;
import app.conversation.callback.ConversationService;
import app.conversation.callback.FileService;
import app.conversation.callback.FriendService;
import app.conversation.callback.MessageService;
import app.conversation.callback.PassthroughService;
import app.conversation.callback.QChatObserver;
import app.conversation.callback.TopicService;

import beauty.ListenerRemovalTask;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/** The NetEase IM plugin: one channel, the core behind it, and the services the core routes to. */
public final class NimPlugin implements FlutterPlugin {
    /**
     * Dart must open a channel with exactly this name, since the binary messenger routes messages
     * by channel name.
     */
    public static final String CHANNEL = "flutter.yunxin.163.com/nim_core_v2";
    public final ChannelBinding binding = new ChannelBinding();
    /**
     * Null until onAttachedToEngine; onDetachedFromEngine dereferences it, so detach must follow
     * an attach.
     */
    public NimCore nimCore;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding pluginBinding) {
        Context context = pluginBinding.getApplicationContext();
        binding.channel = new MethodChannel(pluginBinding.getBinaryMessenger(), CHANNEL);
        nimCore = new NimCore(context, binding.channel);
        // register keys each service by its getTag(), so of two services sharing a tag only the
        // later one stays reachable.
        nimCore.register(new MessageService(context, nimCore));
        nimCore.register(new FriendService(context, nimCore));
        nimCore.register(new ConversationService(context, nimCore));
        nimCore.register(new TopicService(context, nimCore));
        nimCore.register(new PassthroughService(context, nimCore));
        nimCore.register(new QChatObserver(context, nimCore));
        nimCore.register(new ChatroomService(context, nimCore));
        nimCore.register(new AIService(context, nimCore));
        nimCore.register(new FileService(context, nimCore));
        new ListenerRemovalTask(1, binding, new ServiceCallHandler(nimCore)).invoke();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding pluginBinding) {
        // The scope is cancelled after the task runs, so the core's listener flows end once the
        // engine detaches.
        new ListenerRemovalTask(1, binding, null).invoke();
        nimCore.close();
    }
}
