// Stand-in for NIM V2's internal team helper com.netease.nimlib.v2.n.i_2 (R8 lambda accessors; the team notify lambdas R8 made static).
package com.netease.nimlib.v2.n;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamListener;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class i_2 {
    /** The SDK's body of this step is private to it; the stand-in records the last flag per team id. */
    public static final Map<String, Boolean> flags = new ConcurrentHashMap<>();

    /** The team listeners (the stand-in has no team service to hold them). */
    public static final List<V2NIMTeamListener> listeners = new CopyOnWriteArrayList<>();

    private i_2() {
    }

    public static void q() {
        for (V2NIMTeamListener listener : listeners) {
            listener.onSyncStarted();
        }
    }

    public static void j() {
        for (V2NIMTeamListener listener : listeners) {
            listener.onSyncFinished();
        }
    }

    public static void p(V2NIMError error) {
        for (V2NIMTeamListener listener : listeners) {
            listener.onSyncFailed(error);
        }
    }

    public static void s(V2NIMTeam team) {
        for (V2NIMTeamListener listener : listeners) {
            listener.onTeamCreated(team);
        }
    }

    public static void i(V2NIMTeam team) {
        for (V2NIMTeamListener listener : listeners) {
            listener.onTeamDismissed(team);
        }
    }

    public static void k(V2NIMTeam team) {
        for (V2NIMTeamListener listener : listeners) {
            listener.onTeamJoined(team);
        }
    }

    public static void m(V2NIMTeam team) {
        for (V2NIMTeamListener listener : listeners) {
            listener.onTeamInfoUpdated(team);
        }
    }

    public static void c(String operatorAccountId, List members) {
        for (V2NIMTeamListener listener : listeners) {
            listener.onTeamMemberKicked(operatorAccountId, members);
        }
    }

    public static void r(V2NIMTeam team, boolean flag) {
        if (team != null && team.getTeamId() != null) {
            flags.put(team.getTeamId(), flag);
        }
    }
}
