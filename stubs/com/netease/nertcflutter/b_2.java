// Stand-in for the NERtc Flutter plugin's video texture renderer (obfuscated com.netease.nertcflutter.b_2).
package com.netease.nertcflutter;

import io.flutter.plugin.common.EventChannel;

/** A texture renderer: its id and the event sink its frame events go to (null until listened). */
public class b_2 {
    public final long b;
    public EventChannel.EventSink d;

    public b_2(long id) {
        this.b = id;
    }
}
