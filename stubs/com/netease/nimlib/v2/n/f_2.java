// Stand-in for NIM's team-setting notifier (obfuscated name f_2; the lambda R8 made static).
package com.netease.nimlib.v2.n;

import com.netease.nimlib.sdk.v2.setting.enums.V2NIMTeamMessageMuteMode;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

public final class f_2 {
    private f_2() {
    }

    /** Team message mute-mode change for the setting listeners; no listener type is part of this stand-in. */
    public static void d(String teamId, V2NIMTeamType teamType, V2NIMTeamMessageMuteMode muteMode) {
    }
}
