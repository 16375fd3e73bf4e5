/*
 * Builds a Message155 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 155 of nertc_core_platform_interface. */
public final class Message155 extends PigeonMessage {
    public static Message155 fromList(ArrayList list) {
        Message155 message = new Message155();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
