/*
 * Turns a pigeon list into a Message146 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 146 of nertc_core_platform_interface. */
public final class Message146 extends PigeonMessage {
    public static Message146 fromList(ArrayList list) {
        Message146 message = new Message146();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
