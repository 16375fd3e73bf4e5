// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.team.V2NIMTeamListener.
package com.netease.nimlib.sdk.v2.team;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;

import java.util.List;

public interface V2NIMTeamListener {
    void onSyncStarted();

    void onSyncFinished();

    void onSyncFailed(V2NIMError error);

    void onTeamCreated(V2NIMTeam team);

    void onTeamDismissed(V2NIMTeam team);

    void onTeamJoined(V2NIMTeam team);

    void onTeamInfoUpdated(V2NIMTeam team);

    void onTeamMemberKicked(String operatorAccountId, List<?> teamMembers);
}
