/*
 * Creates the message and fills its fields with a copy of the list, keeping the order; a null list
 * throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 131 of nertc_core_platform_interface. */
public final class Message131 extends PigeonMessage {
    public static Message131 fromList(ArrayList list) {
        Message131 message = new Message131();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
