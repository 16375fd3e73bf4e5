/*
 * Turns a pigeon list into a Message194 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 194 of nertc_core_platform_interface. */
public final class Message194 extends PigeonMessage {
    public static Message194 fromList(ArrayList list) {
        Message194 message = new Message194();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
