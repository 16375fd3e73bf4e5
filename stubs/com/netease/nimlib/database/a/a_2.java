// Stand-in for NIM's internal database wrapper (obfuscated name a_2).
package com.netease.nimlib.database.a;

import android.database.sqlite.SQLiteDatabase;

public class a_2 {
    public final SQLiteDatabase db;

    public a_2(SQLiteDatabase db) {
        this.db = db;
    }
}
