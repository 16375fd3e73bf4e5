/*
 * Builds the message from a decoded field list by copying it into the message's own ArrayList. A
 * null list throws NullPointerException.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 128 of nertc_core_platform_interface (AddOrUpdateLiveStreamTaskRequest). */
public final class Message128 extends PigeonMessage {
    public static Message128 fromList(ArrayList list) {
        Message128 message = new Message128();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
