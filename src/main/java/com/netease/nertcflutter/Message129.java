/*
 * fromList copies the decoded fields into a new ArrayList, so later changes to the source list do
 * not reach the message.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 129 of nertc_core_platform_interface. */
public final class Message129 extends PigeonMessage {
    public static Message129 fromList(ArrayList list) {
        Message129 message = new Message129();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
