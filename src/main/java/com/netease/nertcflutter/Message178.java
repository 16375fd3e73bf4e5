/*
 * Builds a Message178 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 178 of nertc_core_platform_interface. */
public final class Message178 extends PigeonMessage {
    public static Message178 fromList(ArrayList list) {
        Message178 message = new Message178();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
