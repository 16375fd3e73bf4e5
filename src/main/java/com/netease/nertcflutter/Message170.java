/*
 * Turns a pigeon list into a Message170 holding a shallow copy in fields, so later edits to the
 * argument don't reach it.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

/** Pigeon message 170 of nertc_core_platform_interface (SetCameraPositionRequest). */
public final class Message170 extends PigeonMessage {
    public static Message170 fromList(ArrayList list) {
        Message170 message = new Message170();
        message.fields = new ArrayList<>(list);
        return message;
    }
}
