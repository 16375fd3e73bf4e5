/*
 * Turns a pigeon list into a Message164 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 164 of nertc_core_platform_interface. */
public final class Message164 extends PigeonMessage {
    public static Message164 fromList(ArrayList list) {
        Message164 message = new Message164();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
