/*
 * Holds two lookup tables that turn enum ordinals of chatroom notification types and of message
 * types into small case numbers, built once when the class initializes. A switch over either enum
 * can index the table with the constant's ordinal and branch on the number it finds; constants not
 * listed read 0. Each entry is written in its own try block, so a constant missing from the SDK at
 * run time is skipped instead of failing class initialization.
 */
package meltemex;

import com.netease.nimlib.sdk.v2.chatroom.enums.V2NIMChatroomMessageNotificationType;
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType;

public abstract class ChatroomMessageSwitchMaps {
    /**
     * Indexed by V2NIMChatroomMessageNotificationType ordinal; 1 through 10 mark the handled types
     * in the order assigned below, and 0 means no case.
     */
    public static final int[] $SwitchMap$com$netease$nimlib$sdk$v2$chatroom$enums$V2NIMChatroomMessageNotificationType;
    /**
     * Indexed by V2NIMMessageType ordinal; 1 through 7 cover file, image, audio, video, location,
     * notification and call.
     */
    public static final int[] $SwitchMap$com$netease$nimlib$sdk$v2$message$enums$V2NIMMessageType;

    static {
        // Sized from values(), so every ordinal of the loaded enum is a valid index, even for
        // constants that get no case number.
        int[] notificationTypes = new int[V2NIMChatroomMessageNotificationType.values().length];
        try {
            notificationTypes[V2NIMChatroomMessageNotificationType.V2NIM_CHATROOM_MESSAGE_NOTIFICATION_TYPE_MEMBER_ENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            notificationTypes[V2NIMChatroomMessageNotificationType.V2NIM_CHATROOM_MESSAGE_NOTIFICATION_TYPE_MEMBER_CHAT_BANNED_ADDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            notificationTypes[V2NIMChatroomMessageNotificationType.V2NIM_CHATROOM_MESSAGE_NOTIFICATION_TYPE_MEMBER_CHAT_BANNED_REMOVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            notificationTypes[V2NIMChatroomMessageNotificationType.V2NIM_CHATROOM_MESSAGE_NOTIFICATION_TYPE_MEMBER_TEMP_CHAT_BANNED_ADDED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            notificationTypes[V2NIMChatroomMessageNotificationType.V2NIM_CHATROOM_MESSAGE_NOTIFICATION_TYPE_MEMBER_TEMP_CHAT_BANNED_REMOVED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            notificationTypes[V2NIMChatroomMessageNotificationType.V2NIM_CHATROOM_MESSAGE_NOTIFICATION_TYPE_TAG_TEMP_CHAT_BANNED_ADDED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            notificationTypes[V2NIMChatroomMessageNotificationType.V2NIM_CHATROOM_MESSAGE_NOTIFICATION_TYPE_TAG_TEMP_CHAT_BANNED_REMOVED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            notificationTypes[V2NIMChatroomMessageNotificationType.V2NIM_CHATROOM_MESSAGE_NOTIFICATION_TYPE_QUEUE_CHANGE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            notificationTypes[V2NIMChatroomMessageNotificationType.V2NIM_CHATROOM_MESSAGE_NOTIFICATION_TYPE_ROLE_UPDATE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            notificationTypes[V2NIMChatroomMessageNotificationType.V2NIM_CHATROOM_MESSAGE_NOTIFICATION_TYPE_MESSAGE_REVOKE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // Assigned only after all ten entries are attempted, so the final field never holds a
        // half-filled table.
        $SwitchMap$com$netease$nimlib$sdk$v2$chatroom$enums$V2NIMChatroomMessageNotificationType = notificationTypes;
        // Filled the same way; for example, an image message's ordinal reads 2 and a text
        // message's reads 0.
        int[] messageTypes = new int[V2NIMMessageType.values().length];
        try {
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
