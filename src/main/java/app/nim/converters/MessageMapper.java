/*
 * Turns NIM SDK objects into flat string-keyed maps that can be sent across a Flutter method
 * channel. systemMessageToMap reads the message's fields and translates its type and status
 * through the name tables in EnumNames, with a fixed fallback name for each. The two attachment
 * converters copy their attachment's fields and always tag the result with the name of
 * MsgTypeEnum.notification. The static block builds a member-type table when the class loads.
 */
package app.nim.converters;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class MessageMapper {
    public static final int defaultType;

    static {
        defaultType = 0;
        Pair[] memberTypes = new Pair[7];
        memberTypes[0] = new Pair(MemberType.UNKNOWN, "unknown");
        memberTypes[1] = new Pair(MemberType.GUEST, "guest");
        // MemberType.LIMITED is named "restricted" and ADMIN is named "manager", so the Dart names
        // differ from the SDK constant names.
        memberTypes[2] = new Pair(MemberType.LIMITED, "restricted");
        memberTypes[3] = new Pair(MemberType.NORMAL, "normal");
        memberTypes[4] = new Pair(MemberType.CREATOR, "creator");
        memberTypes[5] = new Pair(MemberType.ADMIN, "manager");
        memberTypes[6] = new Pair(MemberType.ANONYMOUS, "anonymous");
        MapsKt.mapOf(memberTypes);
    }

    /**
     * Returns exactly ten keys in a fixed order. Every value except type and status is passed
     * through from the getter unchanged, so those values may be null.
     */
    public static final Map<String, Object> systemMessageToMap(SystemMessage systemMessage) {
        String name;
        Pair[] entries = new Pair[10];
        entries[0] = new Pair("messageId", systemMessage.getMessageId());
        Map typeNames = (Map) EnumNames.systemMessageTypeNames;
        SystemMessageType type = systemMessage.getType();
        name = (String) typeNames.get(type != null ? type : null);
        // When the lookup gives null, because the type is null or has no entry, the name of
        // SystemMessageType.undefined is used instead. For example, a type with no table entry is
        // sent as the undefined name.
        entries[1] = new Pair("type", name == null ? (String) typeNames.get(SystemMessageType.undefined) : name);
        entries[2] = new Pair("fromAccount", systemMessage.getFromAccount());
        entries[3] = new Pair("targetId", systemMessage.getTargetId());
        entries[4] = new Pair("time", systemMessage.getTime());
        Map statusNames = (Map) EnumNames.systemMessageStatusNames;
        SystemMessageStatus status = systemMessage.getStatus();
        name = (String) statusNames.get(status != null ? status : null);
        // Same fallback pattern as type: a status with no name is reported under the name of
        // SystemMessageStatus.init.
        entries[5] = new Pair("status", name == null ? (String) statusNames.get(SystemMessageStatus.init) : name);
        entries[6] = new Pair("content", systemMessage.getContent());
        entries[7] = new Pair("attach", systemMessage.getAttach());
        entries[8] = new Pair("unread", systemMessage.isUnread());
        entries[9] = new Pair("customInfo", systemMessage.getCustomInfo());
        return MapsKt.mapOf(entries);
    }

    public static final Map<String, Object> chatRoomNotificationToMap(ChatRoomNotificationAttachment chatRoomNotificationAttachment) {
        // getType() is dereferenced directly to read its value, so the attachment must have a
        // non-null type. messageType is always the notification name, whatever the attachment
        // holds.
        return MapsKt.mapOf(new Pair[]{new Pair("type", chatRoomNotificationAttachment.getType().getValue()), new Pair("targets", chatRoomNotificationAttachment.getTargets()), new Pair("targetNicks", chatRoomNotificationAttachment.getTargetNicks()), new Pair("operator", chatRoomNotificationAttachment.getOperator()), new Pair("operatorNick", chatRoomNotificationAttachment.getOperatorNick()), new Pair("extension", chatRoomNotificationAttachment.getExtension()), new Pair("messageType", EnumNames.messageTypeName(MsgTypeEnum.notification))});
    }

    public static final Map<String, Object> memberChangeToMap(MemberChangeAttachment memberChangeAttachment) {
        // Carries only targets and extension plus the fixed notification messageType. Unlike
        // chatRoomNotificationToMap, there are no operator or type fields.
        return MapsKt.mapOf(new Pair[]{new Pair("targets", memberChangeAttachment.getTargets()), new Pair("extension", memberChangeAttachment.getExtension()), new Pair("messageType", EnumNames.messageTypeName(MsgTypeEnum.notification))});
    }
}
