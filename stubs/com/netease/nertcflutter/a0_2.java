// Stand-in for the NERtc Flutter plugin's pigeon reply of NERtcLiveStreamEventSink (obfuscated com.netease.nertcflutter.a0_2).
package com.netease.nertcflutter;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.FlutterException;

import java.util.List;

/** Turns the Dart side's reply to a live-stream task event into the callback's outcome. */
public final class a0_2 implements BasicMessageChannel.Reply<Object> {
    private static final String[] METHODS = {"onUpdateLiveStreamTask", "onAddLiveStreamTask", "onDeleteLiveStreamTask"};

    public final b0_2 a;
    /** 0 update, 1 add, 2 delete. */
    public final int b;

    public a0_2(b0_2 callback, int kind) {
        this.a = callback;
        this.b = kind;
    }

    /** A list of more than one item is an error envelope [code, message, details]; any other list is success. */
    @Override
    public void reply(Object result) {
        if (result instanceof List) {
            List<?> list = (List<?>) result;
            if (list.size() > 1) {
                a.error(new FlutterException((String) list.get(0), (String) list.get(1), list.size() > 2 ? list.get(2) : null));
            } else {
                a.success();
            }
            return;
        }
        String channel = "dev.flutter.pigeon.nertc_core_platform_interface.NERtcLiveStreamEventSink." + METHODS[b];
        a.error(new FlutterException("channel-error", "Unable to establish connection on channel: '" + channel + "'.", ""));
    }
}
