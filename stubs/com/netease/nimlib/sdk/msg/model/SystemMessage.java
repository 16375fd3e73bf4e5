// Stand-in for the NIM SDK's com.netease.nimlib.sdk.msg.model.SystemMessage.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

/** A system notice (team applications, friend requests...). */
public class SystemMessage implements java.io.Serializable {
    private long messageId;
    private SystemMessageType type;
    private String fromAccount;
    /**
     * No setter here writes targetId, time, content, attach, unread or customInfo; stub-built
     * messages read null, 0 or false, unlike notices the SDK receives.
     */
    private String targetId;
    private long time;
    private SystemMessageStatus status;
    private String content;
    private String attach;
    private boolean unread;
    private String customInfo;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public SystemMessageType getType() {
        return type;
    }

    public void setType(SystemMessageType type) {
        this.type = type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getTime() {
        return time;
    }

    public SystemMessageStatus getStatus() {
        return status;
    }

    public void setStatus(SystemMessageStatus status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public String getAttach() {
        return attach;
    }

    public boolean isUnread() {
        return unread;
    }

    public String getCustomInfo() {
        return customInfo;
    }
}
