/*
 * Builds, on first use of the class, an int table that turns a V2NIMMessageType ordinal into a
 * case label: file 1, image 2, audio 3, video 4, location 5, notification 6, call 7; unlisted
 * types read 0.
 */
package meltemex;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;

public abstract class MessageTypeSwitchMap {
    /**
     * Read as table[type.ordinal()]; for example, V2NIM_MESSAGE_TYPE_AUDIO yields 3.
     */
    public static final int[] $SwitchMap$com$netease$nimlib$sdk$v2$message$enums$V2NIMMessageType;

    static {
        int[] messageTypes = new int[V2NIMMessageType.values().length];
        try {
            // Catching NoSuchFieldError lets initialization finish when a listed constant is
            // absent from the loaded enum; that slot then stays 0.
            messageTypes[V2NIMMessageType.V2NIM_MESSAGE_TYPE_FILE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypes[V2NIMMessageType.V2NIM_MESSAGE_TYPE_IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypes[V2NIMMessageType.V2NIM_MESSAGE_TYPE_AUDIO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypes[V2NIMMessageType.V2NIM_MESSAGE_TYPE_VIDEO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypes[V2NIMMessageType.V2NIM_MESSAGE_TYPE_LOCATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypes[V2NIMMessageType.V2NIM_MESSAGE_TYPE_NOTIFICATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypes[V2NIMMessageType.V2NIM_MESSAGE_TYPE_CALL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$netease$nimlib$sdk$v2$message$enums$V2NIMMessageType = messageTypes;
    }
}
