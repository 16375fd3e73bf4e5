/*
 * Builds a Message191 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 191 of nertc_core_platform_interface. */
public final class Message191 extends PigeonMessage {
    public static Message191 fromList(ArrayList list) {
        Message191 message = new Message191();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
