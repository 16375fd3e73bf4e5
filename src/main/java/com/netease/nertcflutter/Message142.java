/*
 * fromList wraps a copy of the decoded field list, so the message does not share the caller's
 * list.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 142 of nertc_core_platform_interface. */
public final class Message142 extends PigeonMessage {
    public static Message142 fromList(ArrayList list) {
        Message142 message = new Message142();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
