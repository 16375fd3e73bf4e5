/*
 * fromList stores a copy of the decoded list as the message's fields, with positions unchanged.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 134 of nertc_core_platform_interface. */
public final class Message134 extends PigeonMessage {
    public static Message134 fromList(ArrayList list) {
        Message134 message = new Message134();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
