/*
 * Turns a pigeon list into a Message190 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 190 of nertc_core_platform_interface. */
public final class Message190 extends PigeonMessage {
    public static Message190 fromList(ArrayList list) {
        Message190 message = new Message190();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
