/*
 * Creates and drops the SQLite table dns_cache_item, which holds JSON content and a creation time
 * per config_id, host and network_type. It also exposes a process-wide singleton that can be
 * handed a database, and it is marked deprecated.
 */
package com.qiyukf.httpdns.storage.database.manager;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.qiyukf.httpdns.util.HttpDnsLog;

@NBSInstrumented
@Deprecated
public final class DnsCacheItemManager {

    private static DnsCacheItemManager instance = new DnsCacheItemManager();

    private DnsCacheItemManager() {

    }

    public static DnsCacheItemManager getInstance() {
        return instance;
    }

    /**
     * Needs no instance, taking the database as an argument; a null database is ignored and any
     * SQL failure is logged instead of thrown.
     */
    public static void createTable(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        if (HttpDnsLog.logger.isDebugEnabled()) {
            HttpDnsLog.logger.debug("[DNSCacheItemManager]createTable: dns_cache_item");
        }
        try {
            // The UNIQUE constraint allows one row per (config_id, host, network_type), so a
            // second insert with the same triple fails.
            NBSSQLiteInstrumentation.execSQL(database, "CREATE TABLE IF NOT EXISTS `dns_cache_item` (`config_id` text,"
                    + "`host` varchar(20),"
                    + "`network_type` varchar(20),"
                    + "`content_json` text,"
                    + "`created_at` long,"
                    + " UNIQUE(config_id, host, network_type) );");

        } catch (Throwable e) {
            HttpDnsLog.logger.error("[DNSCacheItemManager]createTable, error: ", e);
        }
    }

    public static void dropTable(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        if (HttpDnsLog.logger.isDebugEnabled()) {
            HttpDnsLog.logger.debug("[DNSCacheItemManager]dropTable: dns_cache_item");
        }
        try {
            // Removes the table along with all its rows; a later createTable starts it empty.
            NBSSQLiteInstrumentation.execSQL(database, "DROP TABLE IF EXISTS dns_cache_item");
        } catch (Throwable e) {
            HttpDnsLog.logger.error("[DNSCacheItemManager]dropTable, error: ", e);
        }
    }

    private SQLiteDatabase database;

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

}
