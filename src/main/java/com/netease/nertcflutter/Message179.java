/*
 * Turns a pigeon list into a Message179 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 179 of nertc_core_platform_interface. */
public final class Message179 extends PigeonMessage {
    public static Message179 fromList(ArrayList list) {
        Message179 message = new Message179();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
