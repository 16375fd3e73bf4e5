// Stand-in for the Tingyun agent's com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation (SQLite pass-through).
package com.networkbench.agent.impl.instrumentation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class NBSSQLiteInstrumentation {
    private NBSSQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase database, String sql) {
        database.execSQL(sql);
    }

    public static void execSQL(SQLiteDatabase database, String sql, Object[] args) {
        database.execSQL(sql, args);
    }

    public static Cursor rawQuery(SQLiteDatabase database, String sql, String[] args) {
        return database.rawQuery(sql, args);
    }
}
