/*
 * Rebuilds this point message from its decoded field list, copying the list so the original can be
 * reused safely.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 133 of nertc_core_platform_interface (CGPoint). */
public final class Message133 extends PigeonMessage {
    public static Message133 fromList(ArrayList list) {
        Message133 message = new Message133();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
