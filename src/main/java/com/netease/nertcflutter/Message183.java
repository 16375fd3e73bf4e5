/*
 * Turns a pigeon list into a Message183 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 183 of nertc_core_platform_interface. */
public final class Message183 extends PigeonMessage {
    public static Message183 fromList(ArrayList list) {
        Message183 message = new Message183();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
