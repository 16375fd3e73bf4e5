/*
 * Builds the message by copying the given field list into its own ArrayList, preserving each
 * position.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 145 of nertc_core_platform_interface. */
public final class Message145 extends PigeonMessage {
    public static Message145 fromList(ArrayList list) {
        Message145 message = new Message145();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
