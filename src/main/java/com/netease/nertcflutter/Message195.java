/*
 * Builds a Message195 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 195 of nertc_core_platform_interface. */
public final class Message195 extends PigeonMessage {
    public static Message195 fromList(ArrayList list) {
        Message195 message = new Message195();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
