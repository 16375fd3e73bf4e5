// Stand-in for NIM's V2NIMTeamMessageMuteMode.
package com.netease.nimlib.sdk.v2.setting.enums;

public enum V2NIMTeamMessageMuteMode {
    V2NIM_TEAM_MESSAGE_MUTE_MODE_OFF(0),
    V2NIM_TEAM_MESSAGE_MUTE_MODE_ON(1),
    V2NIM_TEAM_MESSAGE_MUTE_MODE_NORMAL_ON(2);

    private final int value;

    V2NIMTeamMessageMuteMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
