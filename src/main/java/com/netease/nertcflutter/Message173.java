/*
 * Builds a Message173 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 173 of nertc_core_platform_interface. */
public final class Message173 extends PigeonMessage {
    public static Message173 fromList(ArrayList list) {
        Message173 message = new Message173();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
