/*
 * Turns a pigeon list into a Message158 holding a shallow copy in fields; a null list throws
 * NullPointerException.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 158 of nertc_core_platform_interface (PlayEffectRequest). */
public final class Message158 extends PigeonMessage {
    public static Message158 fromList(ArrayList list) {
        Message158 message = new Message158();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
