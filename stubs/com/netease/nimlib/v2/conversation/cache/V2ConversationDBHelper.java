// Stand-in for NIM's local-conversation database helper (the update lambda R8 made static).
package com.netease.nimlib.v2.conversation.cache;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Map;

public class V2ConversationDBHelper {
    public final Map<String, ContentValues> rows = new HashMap<>();

    /** Writes the values of one conversation row. */
    public static void b(V2ConversationDBHelper helper, String conversationId, ContentValues values) {
        synchronized (helper.rows) {
            helper.rows.put(conversationId, values);
        }
    }

    /** Writes several conversation rows (conversation id to values). */
    public static void saveAll(V2ConversationDBHelper helper, Map<String, ContentValues> rowsById) {
        synchronized (helper.rows) {
            helper.rows.putAll(rowsById);
        }
    }
}
