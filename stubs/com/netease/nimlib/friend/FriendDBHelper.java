// Stand-in for NIM's internal com.netease.nimlib.friend.FriendDBHelper.
package com.netease.nimlib.friend;

import com.netease.nimlib.database.a.a_2;
import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationStatus;

import java.util.Collection;

public final class FriendDBHelper {
    private FriendDBHelper() {
    }

    /** Sets the status of the given friend applications (ids) inside a transaction. */
    public static void b(a_2 database, V2NIMFriendAddApplicationStatus status, Collection ids) {
        for (Object id : ids) {
            database.db.execSQL("UPDATE friend_application SET status = ? WHERE id = ?",
                    new Object[]{status.ordinal(), String.valueOf(id)});
        }
    }
}
