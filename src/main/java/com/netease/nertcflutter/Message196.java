/*
 * Turns a pigeon list into a Message196 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 196 of nertc_core_platform_interface. */
public final class Message196 extends PigeonMessage {
    public static Message196 fromList(ArrayList list) {
        Message196 message = new Message196();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
