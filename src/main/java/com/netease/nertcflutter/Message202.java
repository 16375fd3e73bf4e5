/*
 * Turns a pigeon list into a Message202 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 202 of nertc_core_platform_interface. */
public final class Message202 extends PigeonMessage {
    public static Message202 fromList(ArrayList list) {
        Message202 message = new Message202();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
