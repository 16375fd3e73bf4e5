/*
 * Builds a Message159 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 159 of nertc_core_platform_interface. */
public final class Message159 extends PigeonMessage {
    public static Message159 fromList(ArrayList list) {
        Message159 message = new Message159();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
