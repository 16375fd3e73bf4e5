/*
 * Turns a pigeon list into a Message160 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 160 of nertc_core_platform_interface. */
public final class Message160 extends PigeonMessage {
    public static Message160 fromList(ArrayList list) {
        Message160 message = new Message160();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
