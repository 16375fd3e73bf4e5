/*
 * Declares te_light_content.db at schema version 1 with a single tb_light_content table holding an
 * auto-incremented integer id and a content BLOB. Any version change, upward or downward, drops
 * the table and recreates it empty, so stored rows do not survive a schema change.
 */
package com.tencent.xmagic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class LightContentDbHelper extends SQLiteOpenHelper {

    public LightContentDbHelper(Context context) {
        // A null cursor factory gives the default cursors; raising the version number makes
        // SQLiteOpenHelper call onUpgrade.
        super(context, "te_light_content.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db == null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_light_content (id INTEGER PRIMARY KEY AUTOINCREMENT, content BLOB );");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS tb_light_content (id INTEGER PRIMARY KEY AUTOINCREMENT, content BLOB );");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db == null) {
            db.execSQL("DROP TABLE IF EXISTS tb_light_content");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS tb_light_content");
        }
        // CREATE TABLE IF NOT EXISTS lets this call rebuild the table that was just dropped.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db == null) {
            db.execSQL("DROP TABLE IF EXISTS tb_light_content");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS tb_light_content");
        }
        onCreate(db);
    }
}
