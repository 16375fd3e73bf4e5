/*
 * Converts NIM signalling channel, room and RTC info into Kotlin maps; a null model gives null,
 * and roomInfoToMap nests the channelInfoToMap result under channelInfo, which is null when the
 * room has no channel info.
 */
package signalling;

import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingChannelInfo;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRoomInfo;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRtcInfo;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Signalling models as channel maps; each takes null and gives null. */
public final class SignallingConverter {
    private SignallingConverter() {
    }

    public static Map<String, Object> channelInfoToMap(V2NIMSignallingChannelInfo info) {
        // Getter values go into the map unchanged, nulls included.
        return info == null ? null : MapsKt.mapOf(new Pair("channelId", info.getChannelId()), new Pair("channelName", info.getChannelName()));
    }

    public static Map<String, Object> roomInfoToMap(V2NIMSignallingRoomInfo info) {
        return info == null ? null : MapsKt.mapOf(new Pair("channelInfo", channelInfoToMap(info.getChannelInfo())));
    }

    public static Map<String, Object> rtcInfoToMap(V2NIMSignallingRtcInfo info) {
        return info == null ? null : MapsKt.mapOf(new Pair("rtcToken", info.getRtcToken()));
    }
}
