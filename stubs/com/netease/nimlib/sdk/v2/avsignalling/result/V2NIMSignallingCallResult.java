// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.avsignalling.result.V2NIMSignallingCallResult.
package com.netease.nimlib.sdk.v2.avsignalling.result;

import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRoomInfo;
import com.netease.nimlib.sdk.v2.avsignalling.model.V2NIMSignallingRtcInfo;

public interface V2NIMSignallingCallResult {
    V2NIMSignallingRoomInfo getRoomInfo();

    V2NIMSignallingRtcInfo getRtcInfo();

    Integer getCallStatus();
}
