/*
 * Builds a Message199 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 199 of nertc_core_platform_interface. */
public final class Message199 extends PigeonMessage {
    public static Message199 fromList(ArrayList list) {
        Message199 message = new Message199();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
