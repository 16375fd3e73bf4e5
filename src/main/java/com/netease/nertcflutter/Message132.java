/*
 * Decodes the message by copying the field list as given; the fields' types and count are not
 * checked.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 132 of nertc_core_platform_interface. */
public final class Message132 extends PigeonMessage {
    public static Message132 fromList(ArrayList list) {
        Message132 message = new Message132();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
