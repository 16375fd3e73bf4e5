/*
 * Builds a Message169 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 169 of nertc_core_platform_interface. */
public final class Message169 extends PigeonMessage {
    public static Message169 fromList(ArrayList list) {
        Message169 message = new Message169();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
