/*
 * Turns a pigeon list into a Message192 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 192 of nertc_core_platform_interface. */
public final class Message192 extends PigeonMessage {
    public static Message192 fromList(ArrayList list) {
        Message192 message = new Message192();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
