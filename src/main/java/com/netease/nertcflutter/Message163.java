/*
 * Builds a Message163 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 163 of nertc_core_platform_interface. */
public final class Message163 extends PigeonMessage {
    public static Message163 fromList(ArrayList list) {
        Message163 message = new Message163();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
