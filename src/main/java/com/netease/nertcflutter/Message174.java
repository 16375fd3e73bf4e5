/*
 * Turns a pigeon list into a Message174 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 174 of nertc_core_platform_interface. */
public final class Message174 extends PigeonMessage {
    public static Message174 fromList(ArrayList list) {
        Message174 message = new Message174();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
