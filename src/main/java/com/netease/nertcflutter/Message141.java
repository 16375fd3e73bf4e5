/*
 * Decodes the message by keeping its own copy of the field list; no field is checked or converted.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 141 of nertc_core_platform_interface. */
public final class Message141 extends PigeonMessage {
    public static Message141 fromList(ArrayList list) {
        Message141 message = new Message141();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
