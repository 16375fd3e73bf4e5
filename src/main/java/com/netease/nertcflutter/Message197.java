/*
 * Builds a Message197 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 197 of nertc_core_platform_interface. */
public final class Message197 extends PigeonMessage {
    public static Message197 fromList(ArrayList list) {
        Message197 message = new Message197();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
