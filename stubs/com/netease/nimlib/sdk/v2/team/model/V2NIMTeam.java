// Stand-in for NIM's team model interface com.netease.nimlib.sdk.v2.team.model.V2NIMTeam.
package com.netease.nimlib.sdk.v2.team.model;

public interface V2NIMTeam {
    String getTeamId();
}
