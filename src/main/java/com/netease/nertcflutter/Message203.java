/*
 * Builds a Message203 whose fields are a shallow copy of the given list, so later edits to the
 * argument don't reach it.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 203 of nertc_core_platform_interface (VirtualBackgroundSourceEnabledEvent). */
public final class Message203 extends PigeonMessage {
    public static Message203 fromList(ArrayList list) {
        Message203 message = new Message203();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
