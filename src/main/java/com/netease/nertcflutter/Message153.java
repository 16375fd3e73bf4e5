/*
 * Builds a Message153 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 153 of nertc_core_platform_interface. */
public final class Message153 extends PigeonMessage {
    public static Message153 fromList(ArrayList list) {
        Message153 message = new Message153();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
