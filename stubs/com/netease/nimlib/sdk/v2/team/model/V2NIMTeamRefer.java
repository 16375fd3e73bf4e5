// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.team.model.V2NIMTeamRefer.
package com.netease.nimlib.sdk.v2.team.model;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;

public interface V2NIMTeamRefer {
    String getTeamId();

    V2NIMTeamType getTeamType();
}
