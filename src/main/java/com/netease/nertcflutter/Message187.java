/*
 * Turns a pigeon list into a Message187 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 187 of nertc_core_platform_interface. */
public final class Message187 extends PigeonMessage {
    public static Message187 fromList(ArrayList list) {
        Message187 message = new Message187();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
