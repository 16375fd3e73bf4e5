/*
 * Turns a pigeon list into a Message172 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 172 of nertc_core_platform_interface. */
public final class Message172 extends PigeonMessage {
    public static Message172 fromList(ArrayList list) {
        Message172 message = new Message172();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
