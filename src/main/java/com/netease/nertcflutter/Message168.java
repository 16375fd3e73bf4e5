/*
 * Turns a pigeon list into a Message168 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 168 of nertc_core_platform_interface. */
public final class Message168 extends PigeonMessage {
    public static Message168 fromList(ArrayList list) {
        Message168 message = new Message168();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
