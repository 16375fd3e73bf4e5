/*
 * Turns a pigeon list into a Message185 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 185 of nertc_core_platform_interface. */
public final class Message185 extends PigeonMessage {
    public static Message185 fromList(ArrayList list) {
        Message185 message = new Message185();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
