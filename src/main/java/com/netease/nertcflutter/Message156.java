/*
 * Turns a pigeon list into a Message156 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 156 of nertc_core_platform_interface. */
public final class Message156 extends PigeonMessage {
    public static Message156 fromList(ArrayList list) {
        Message156 message = new Message156();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
