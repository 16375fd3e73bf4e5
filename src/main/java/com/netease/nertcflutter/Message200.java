/*
 * Turns a pigeon list into a Message200 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 200 of nertc_core_platform_interface. */
public final class Message200 extends PigeonMessage {
    public static Message200 fromList(ArrayList list) {
        Message200 message = new Message200();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
