/*
 * Builds a Message189 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 189 of nertc_core_platform_interface. */
public final class Message189 extends PigeonMessage {
    public static Message189 fromList(ArrayList list) {
        Message189 message = new Message189();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
