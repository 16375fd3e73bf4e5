package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 188 of nertc_core_platform_interface (StartorStopVideoPreviewRequest): one number. */
public final class Message188 {
    public Long value;

    /** An Integer is widened to Long; null stays null. */
    public static Message188 fromList(ArrayList list) {
        Message188 message = new Message188();
        Object obj = list.get(0);
        message.value = obj == null ? null : obj instanceof Integer ? (long) (Integer) obj : (Long) obj;
        return message;
    }
}
