/*
 * Turns a pigeon list into a Message148 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 148 of nertc_core_platform_interface. */
public final class Message148 extends PigeonMessage {
    public static Message148 fromList(ArrayList list) {
        Message148 message = new Message148();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
