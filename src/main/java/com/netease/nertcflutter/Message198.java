/*
 * Turns a pigeon list into a Message198 holding a shallow copy in fields; a null list throws
 * NullPointerException.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 198 of nertc_core_platform_interface (VideoFrame). */
public final class Message198 extends PigeonMessage {
    public static Message198 fromList(ArrayList list) {
        Message198 message = new Message198();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
