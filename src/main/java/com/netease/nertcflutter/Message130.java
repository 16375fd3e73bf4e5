/*
 * Builds the message from a Pigeon field list, keeping a private copy of the fields in their given
 * order.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 130 of nertc_core_platform_interface. */
public final class Message130 extends PigeonMessage {
    public static Message130 fromList(ArrayList list) {
        Message130 message = new Message130();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
