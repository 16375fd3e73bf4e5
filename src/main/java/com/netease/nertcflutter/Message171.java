/*
 * Builds a Message171 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 171 of nertc_core_platform_interface. */
public final class Message171 extends PigeonMessage {
    public static Message171 fromList(ArrayList list) {
        Message171 message = new Message171();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
