/*
 * Builds a Message201 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 201 of nertc_core_platform_interface. */
public final class Message201 extends PigeonMessage {
    public static Message201 fromList(ArrayList list) {
        Message201 message = new Message201();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
