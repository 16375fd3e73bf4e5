// Stand-in for the NIM SDK's com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Map;

/** The attachment of a chat room notification: its kind, the members it names and who caused it. */
public class ChatRoomNotificationAttachment {
    private final NotificationType type;
    private final ArrayList<String> targets;
    private final ArrayList<String> targetNicks;
    private final String operator;
    private final String operatorNick;
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, ArrayList<String> targets, ArrayList<String> targetNicks, String operator,
            String operatorNick, Map<String, Object> extension) {
        this.type = type;
        this.targets = targets;
        this.targetNicks = targetNicks;
        this.operator = operator;
        this.operatorNick = operatorNick;
        this.extension = extension;
    }

    public NotificationType getType() {
        return type;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public ArrayList<String> getTargetNicks() {
        return targetNicks;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorNick() {
        return operatorNick;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
