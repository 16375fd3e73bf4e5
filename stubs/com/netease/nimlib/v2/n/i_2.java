// Stand-in for NIM V2's internal team helper com.netease.nimlib.v2.n.i_2 (R8 lambda accessor r(team, flag)).
package com.netease.nimlib.v2.n;

import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class i_2 {
    /** The SDK's body of this step is private to it; the stand-in records the last flag per team id. */
    public static final Map<String, Boolean> flags = new ConcurrentHashMap<>();

    private i_2() {
    }

    public static void r(V2NIMTeam team, boolean flag) {
        if (team != null && team.getTeamId() != null) {
            flags.put(team.getTeamId(), flag);
        }
    }
}
