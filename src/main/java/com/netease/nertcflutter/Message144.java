/*
 * Rebuilds the join request from its decoded fields by copying the list; the values are kept
 * exactly as received.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 144 of nertc_core_platform_interface (JoinChannelRequest). */
public final class Message144 extends PigeonMessage {
    public static Message144 fromList(ArrayList list) {
        Message144 message = new Message144();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
