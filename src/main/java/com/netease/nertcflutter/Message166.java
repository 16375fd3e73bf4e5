/*
 * Turns a pigeon list into a Message166 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 166 of nertc_core_platform_interface. */
public final class Message166 extends PigeonMessage {
    public static Message166 fromList(ArrayList list) {
        Message166 message = new Message166();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
