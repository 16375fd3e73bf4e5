/*
 * Builds a Message165 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 165 of nertc_core_platform_interface. */
public final class Message165 extends PigeonMessage {
    public static Message165 fromList(ArrayList list) {
        Message165 message = new Message165();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
