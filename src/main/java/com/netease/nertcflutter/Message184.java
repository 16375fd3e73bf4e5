/*
 * Builds a Message184 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 184 of nertc_core_platform_interface. */
public final class Message184 extends PigeonMessage {
    public static Message184 fromList(ArrayList list) {
        Message184 message = new Message184();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
