// Stand-in for Qiyu SDK's com.qiyukf.unicorn.api.msg.UnicornMessageBuilder.
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public final class UnicornMessageBuilder {
    private UnicornMessageBuilder() {
    }

    /** A custom message of this session carrying the attachment; it starts as sending. */
    public static IMMessage buildCustomMessage(String sessionId, MsgAttachment attachment) {
        return new CustomMessage(sessionId, attachment);
    }

    private static final class CustomMessage implements IMMessage {
        private final String sessionId;
        private final MsgAttachment attachment;
        private MsgStatusEnum status = MsgStatusEnum.sending;

        CustomMessage(String sessionId, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.attachment = attachment;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {
            this.status = status;
        }
    }
}
