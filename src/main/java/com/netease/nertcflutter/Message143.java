/*
 * Creates the message from a Pigeon field list, copying the entries one to one in their order.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 143 of nertc_core_platform_interface. */
public final class Message143 extends PigeonMessage {
    public static Message143 fromList(ArrayList list) {
        Message143 message = new Message143();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
