/*
 * Turns a pigeon list into a Message152 holding a shallow copy in fields; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 152 of nertc_core_platform_interface. */
public final class Message152 extends PigeonMessage {
    public static Message152 fromList(ArrayList list) {
        Message152 message = new Message152();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
