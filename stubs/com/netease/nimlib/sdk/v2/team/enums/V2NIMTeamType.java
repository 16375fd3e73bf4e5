// Stand-in for NIM's V2NIMTeamType.
package com.netease.nimlib.sdk.v2.team.enums;

public enum V2NIMTeamType {
    V2NIM_TEAM_TYPE_INVALID(0),
    V2NIM_TEAM_TYPE_ADVANCED(1),
    V2NIM_TEAM_TYPE_SUPER(2);

    private final int value;

    V2NIMTeamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
