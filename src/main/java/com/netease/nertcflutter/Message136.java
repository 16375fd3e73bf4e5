/*
 * Copies the decoded Pigeon fields into the new message's own list, in the same order as received.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 136 of nertc_core_platform_interface. */
public final class Message136 extends PigeonMessage {
    public static Message136 fromList(ArrayList list) {
        Message136 message = new Message136();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
