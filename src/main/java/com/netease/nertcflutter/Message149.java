/*
 * Builds a Message149 whose fields are a shallow copy of the given list; a null list throws.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 149 of nertc_core_platform_interface. */
public final class Message149 extends PigeonMessage {
    public static Message149 fromList(ArrayList list) {
        Message149 message = new Message149();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
