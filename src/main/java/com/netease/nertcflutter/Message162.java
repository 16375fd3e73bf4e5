/*
 * Turns a pigeon list into a Message162 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 162 of nertc_core_platform_interface. */
public final class Message162 extends PigeonMessage {
    public static Message162 fromList(ArrayList list) {
        Message162 message = new Message162();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
