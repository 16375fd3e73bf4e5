/*
 * Builds a Message180 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 180 of nertc_core_platform_interface. */
public final class Message180 extends PigeonMessage {
    public static Message180 fromList(ArrayList list) {
        Message180 message = new Message180();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
