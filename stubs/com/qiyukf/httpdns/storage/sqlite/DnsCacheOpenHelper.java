// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.storage.sqlite.DnsCacheOpenHelper (the HTTP-DNS database).
package com.qiyukf.httpdns.storage.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qiyukf.httpdns.storage.database.manager.DnsCacheItemManager;
import com.qiyukf.httpdns.storage.database.manager.DnsServerManager;

public class DnsCacheOpenHelper extends SQLiteOpenHelper {
    public static final String NAME = "qiyu_httpdns.db";

    public DnsCacheOpenHelper(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DnsCacheItemManager.createTable(db);
        DnsServerManager.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DnsCacheItemManager.dropTable(db);
        DnsServerManager.dropTable(db);
        onCreate(db);
    }
}
