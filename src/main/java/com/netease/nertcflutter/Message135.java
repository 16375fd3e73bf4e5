/*
 * Builds the message from its field list by copying it; an empty list gives a message with no
 * fields.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 135 of nertc_core_platform_interface. */
public final class Message135 extends PigeonMessage {
    public static Message135 fromList(ArrayList list) {
        Message135 message = new Message135();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
