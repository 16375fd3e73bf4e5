/*
 * Builds a Message147 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 147 of nertc_core_platform_interface. */
public final class Message147 extends PigeonMessage {
    public static Message147 fromList(ArrayList list) {
        Message147 message = new Message147();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
