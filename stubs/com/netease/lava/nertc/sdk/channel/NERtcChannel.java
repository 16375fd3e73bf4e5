// Stand-in for the NERtc SDK's com.netease.lava.nertc.sdk.channel.NERtcChannel (one extra channel of the engine).
package com.netease.lava.nertc.sdk.channel;

public abstract class NERtcChannel {
}
