/*
 * Turns a pigeon list into a Message150 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 150 of nertc_core_platform_interface. */
public final class Message150 extends PigeonMessage {
    public static Message150 fromList(ArrayList list) {
        Message150 message = new Message150();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
