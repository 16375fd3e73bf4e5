/*
 * Builds a Message182 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 182 of nertc_core_platform_interface. */
public final class Message182 extends PigeonMessage {
    public static Message182 fromList(ArrayList list) {
        Message182 message = new Message182();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
