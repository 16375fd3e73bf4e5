/*
 * Turns a pigeon list into a Message154 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 154 of nertc_core_platform_interface. */
public final class Message154 extends PigeonMessage {
    public static Message154 fromList(ArrayList list) {
        Message154 message = new Message154();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
