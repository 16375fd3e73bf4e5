/*
 * Turns a pigeon list into a Message181 holding a shallow copy in fields; a null list throws
 * NullPointerException.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 181 of nertc_core_platform_interface (StartAudioMixingRequest). */
public final class Message181 extends PigeonMessage {
    public static Message181 fromList(ArrayList list) {
        Message181 message = new Message181();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
