/*
 * Builds a Message157 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 157 of nertc_core_platform_interface. */
public final class Message157 extends PigeonMessage {
    public static Message157 fromList(ArrayList list) {
        Message157 message = new Message157();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
