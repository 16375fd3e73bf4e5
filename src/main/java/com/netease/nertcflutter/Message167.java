/*
 * Builds a Message167 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 167 of nertc_core_platform_interface. */
public final class Message167 extends PigeonMessage {
    public static Message167 fromList(ArrayList list) {
        Message167 message = new Message167();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
