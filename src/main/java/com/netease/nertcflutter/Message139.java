/*
 * Turns a decoded field list into this message by copying it; a null list throws
 * NullPointerException.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 139 of nertc_core_platform_interface. */
public final class Message139 extends PigeonMessage {
    public static Message139 fromList(ArrayList list) {
        Message139 message = new Message139();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
