/*
 * Builds a Message186 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 186 of nertc_core_platform_interface. */
public final class Message186 extends PigeonMessage {
    public static Message186 fromList(ArrayList list) {
        Message186 message = new Message186();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
