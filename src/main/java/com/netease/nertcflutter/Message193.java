/*
 * Builds a Message193 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 193 of nertc_core_platform_interface. */
public final class Message193 extends PigeonMessage {
    public static Message193 fromList(ArrayList list) {
        Message193 message = new Message193();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
