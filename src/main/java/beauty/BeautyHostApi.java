/*
 * Connects the Dart side to a BeautySessionManager over six BasicMessageChannels, one per host
 * method, all sharing one lazily built codec. setUp either binds each channel to a
 * MethodChannelHandler carrying the manager and a fixed index, or, given a null manager, clears
 * every handler. The plugin uses the null form to unregister on detach.
 */
package beauty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callbacks.LazyInitializer;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BeautyHostApi {

    public static final BeautyHostApi instance = new BeautyHostApi();

    /**
     * Built on the first getCodec call and reused by every channel afterwards; LazyKt.lazy's
     * default mode synchronizes that first build.
     */
    public static final Lazy codec =
            LazyKt.lazy(new LazyInitializer(10));

    public static void setUp(@NonNull BeautyHostApi api, @NonNull BinaryMessenger binaryMessenger, @Nullable BeautySessionManager hostApi) {
        String suffix = "";
        if ("".length() > 0) {
            suffix = "." + "";
        }

        // Handlers get indexes in this order: createSession 0, activate 1, pause 2, resume 3,
        // applySettings 4, disposeSession 5. A BasicMessageChannel only receives messages sent on
        // an identical name, so each name string must match the sender exactly.
        String channelName = "dev.flutter.pigeon.cp_tencent_beauty_adapter." + "TencentBeautyHostApi.createSession";
        BasicMessageChannel createSessionChannel = new BasicMessageChannel(binaryMessenger, channelName + suffix, getCodec(), null);
        if (hostApi != null) {
            createSessionChannel.setMessageHandler(new MethodChannelHandler(hostApi, 0));
        } else {
            // A null handler detaches the channel, so later messages on it no longer reach a
            // manager that is being closed.
            createSessionChannel.setMessageHandler(null);
        }

        channelName = "dev.flutter.pigeon.cp_tencent_beauty_adapter." + "TencentBeautyHostApi.activate";
        BasicMessageChannel activateChannel = new BasicMessageChannel(binaryMessenger, channelName + suffix, getCodec(), null);
        if (hostApi != null) {
            activateChannel.setMessageHandler(new MethodChannelHandler(hostApi, 1));
        } else {
            activateChannel.setMessageHandler(null);
        }

        channelName = "dev.flutter.pigeon.cp_tencent_beauty_adapter." + "TencentBeautyHostApi.pause";
        BasicMessageChannel pauseChannel = new BasicMessageChannel(binaryMessenger, channelName + suffix, getCodec(), null);
        if (hostApi != null) {
            pauseChannel.setMessageHandler(new MethodChannelHandler(hostApi, 2));
        } else {
            pauseChannel.setMessageHandler(null);
        }

        channelName = "dev.flutter.pigeon.cp_tencent_beauty_adapter." + "TencentBeautyHostApi.resume";
        BasicMessageChannel resumeChannel = new BasicMessageChannel(binaryMessenger, channelName + suffix, getCodec(), null);
        if (hostApi != null) {
            resumeChannel.setMessageHandler(new MethodChannelHandler(hostApi, 3));
        } else {
            resumeChannel.setMessageHandler(null);
        }

        channelName = "dev.flutter.pigeon.cp_tencent_beauty_adapter." + "TencentBeautyHostApi.applySettings";
        BasicMessageChannel applySettingsChannel = new BasicMessageChannel(binaryMessenger, channelName + suffix, getCodec(), null);
        if (hostApi != null) {
            applySettingsChannel.setMessageHandler(new MethodChannelHandler(hostApi, 4));
        } else {
            applySettingsChannel.setMessageHandler(null);
        }

        channelName = "dev.flutter.pigeon.cp_tencent_beauty_adapter." + "TencentBeautyHostApi.disposeSession";
        BasicMessageChannel disposeSessionChannel = new BasicMessageChannel(binaryMessenger, channelName + suffix, getCodec(), null);
        if (hostApi != null) {
            disposeSessionChannel.setMessageHandler(new MethodChannelHandler(hostApi, 5));
        } else {
            disposeSessionChannel.setMessageHandler(null);
        }
    }

    /**
     * Casts the lazy value; the first caller triggers construction.
     */
    public static MessageCodec getCodec() {
        return (MessageCodec) codec.getValue();
    }
}
