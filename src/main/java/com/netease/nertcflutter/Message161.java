/*
 * Builds a Message161 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 161 of nertc_core_platform_interface. */
public final class Message161 extends PigeonMessage {
    public static Message161 fromList(ArrayList list) {
        Message161 message = new Message161();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
