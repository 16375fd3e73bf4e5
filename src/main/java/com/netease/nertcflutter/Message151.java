/*
 * Builds a Message151 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 151 of nertc_core_platform_interface. */
public final class Message151 extends PigeonMessage {
    public static Message151 fromList(ArrayList list) {
        Message151 message = new Message151();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
