// Stand-in for NIM's internal com.netease.nimlib.team.TeamDBHelper.
package com.netease.nimlib.team;

import com.netease.nimlib.database.a.a_2;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionStatus;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

public final class TeamDBHelper {
    private TeamDBHelper() {
    }

    /** Sets the status of the given team join actions (ids). */
    public static void a(a_2 database, V2NIMTeamJoinActionStatus status, Collection ids) {
        for (Object id : ids) {
            database.db.execSQL("UPDATE team_join_action SET status = ? WHERE id = ?",
                    new Object[]{status.ordinal(), String.valueOf(id)});
        }
    }

    /** Sets each given join action's status from the map (id to status ordinal). */
    public static void b(a_2 database, HashMap statusById, Collection ids) {
        for (Object id : ids) {
            Object status = statusById.get(id);
            if (status != null) {
                database.db.execSQL("UPDATE team_join_action SET status = ? WHERE id = ?",
                        new Object[]{status, String.valueOf(id)});
            }
        }
    }

    /** Deletes the given join actions whose ids are in the set. */
    public static void c(a_2 database, HashSet idsToDelete, Collection ids) {
        for (Object id : ids) {
            if (idsToDelete.contains(id)) {
                database.db.execSQL("DELETE FROM team_join_action WHERE id = ?", new Object[]{String.valueOf(id)});
            }
        }
    }
}
