// Stand-in for NIM's V2NIMDataSyncType.
package com.netease.nimlib.sdk.v2.auth.enums;

public enum V2NIMDataSyncType {
    V2NIM_DATA_SYNC_TYPE_UNKNOWN(0),
    V2NIM_DATA_SYNC_TYPE_MAIN(1),
    V2NIM_DATA_SYNC_TYPE_TEAM_MEMBER(2),
    V2NIM_DATA_SYNC_TYPE_SUPER_TEAM_MEMBER(3);

    private final int value;

    V2NIMDataSyncType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
