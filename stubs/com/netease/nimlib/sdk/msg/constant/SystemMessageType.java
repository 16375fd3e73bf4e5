// Stand-in for the NIM SDK's com.netease.nimlib.sdk.msg.constant.SystemMessageType.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    undefined, ApplyJoinTeam, RejectTeamApply, TeamInvite, DeclineTeamInvite, AddFriend
}
