/*
 * Stores DNS server configuration in the SQLite table dns_server, with one row per network type
 * holding JSON content, two IpType values stored as integers and a creation time. Static methods
 * create and drop the table, while the singleton, once given a database through setDatabase,
 * inserts or updates, clears and queries rows. Every SQL call is wrapped so that failures are
 * logged and the method returns quietly.
 */
package com.qiyukf.httpdns.storage.database.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.qiyukf.httpdns.model.IpType;
import com.qiyukf.httpdns.storage.database.entity.DnsServer;
import com.qiyukf.httpdns.util.HttpDnsLog;

@NBSInstrumented
public final class DnsServerManager {

    private static DnsServerManager instance = new DnsServerManager();


    /**
     * Every instance method checks isDatabaseOpen first, so before setDatabase, or after the
     * database closes, they do nothing and return false or null.
     */
    private SQLiteDatabase database;


    private DnsServerManager() {
    }

    public static DnsServerManager getInstance() {
        return instance;
    }


    public static void createTable(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        if (HttpDnsLog.logger.isDebugEnabled()) {
            HttpDnsLog.logger.debug("[DNSServerManager]createTable: dns_server");
        }
        try {
            // UNIQUE(network_type) keeps one row per network type, which lets createOrUpdate
            // choose insert or update by network type alone.
            NBSSQLiteInstrumentation.execSQL(database, "CREATE TABLE IF NOT EXISTS `dns_server` (`network_type` varchar(20),"
                    + "`network_environment` integer,"
                    + "`use_environment` integer,"
                    + "`content_json` text,"
                    + "`created_at` long,"
                    + " UNIQUE(network_type) );");
        } catch (Throwable e) {
            HttpDnsLog.logger.error("[DNSServerManager]createTable, error", e);
        }
    }

    public static void dropTable(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        if (HttpDnsLog.logger.isDebugEnabled()) {
            HttpDnsLog.logger.debug("[DNSServerManager]dropTable: dns_server");
        }
        try {
            NBSSQLiteInstrumentation.execSQL(database, "DROP TABLE IF EXISTS dns_server");
        } catch (Throwable e) {
            HttpDnsLog.logger.error("[DNSServerManager]dropTable, error: ", e);
        }
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 插入或更新
     */
    public void createOrUpdate(DnsServer dnsServer) {

        // A null server or a closed database is ignored silently; a null IpType on the server
        // would throw inside the try blocks below and be logged rather than saved.
        if (!isDatabaseOpen() || dnsServer == null) {
            return;
        }

        if (HttpDnsLog.logger.isDebugEnabled()) {
            HttpDnsLog.logger.debug("[DNSServerManager]createOrUpdate");
        }

        // Existence check then write is two separate statements, so the choice between insert and
        // update depends on no other writer acting in between.
        if (!isExist(dnsServer.getNetworkType())) {
            if (isDatabaseOpen()) {
                try {

                    // VALUES is positional, so the array order must match the table's column
                    // order: network_type, network_environment, use_environment, content_json,
                    // created_at.
                    NBSSQLiteInstrumentation.execSQL(database, "INSERT INTO dns_server VALUES(?, ?, ?, ?, ?)",
                            new Object[]{dnsServer.getNetworkType(), dnsServer.getNetworkEnvironment().getValue(),
                                    dnsServer.getUseEnvironment().getValue(), dnsServer.getContentJson(),
                                    dnsServer.getCreatedAt()});
                    if (HttpDnsLog.logger.isDebugEnabled()) {
                        HttpDnsLog.logger.debug("[DNSServerManager]create");
                    }
                } catch (Throwable e) {
                    HttpDnsLog.logger.logError("[DNSServerDatabaseManager]save error: " + e.getMessage());
                }
            }
        } else {
            if (isDatabaseOpen()) {
                try {
                    // Updates leave created_at as first inserted, so it records when the row was
                    // created, not when it was last changed.
                    NBSSQLiteInstrumentation.execSQL(database, "UPDATE dns_server SET content_json = ? ,"
                            + "network_environment = ? ,use_environment = ? "
                            + " WHERE network_type = ?", new Object[]{dnsServer.getContentJson(), dnsServer.getNetworkEnvironment().getValue()
                            , dnsServer.getUseEnvironment().getValue(), dnsServer.getNetworkType()});

                } catch (Throwable e) {
                    HttpDnsLog.logger.error("[DNSServerDatabaseManager]save error: ", e);
                }
            }
        }
    }

    public void clearTable() {
        if (!isDatabaseOpen()) {
            return;
        }
        if (HttpDnsLog.logger.isDebugEnabled()) {
            HttpDnsLog.logger.debug("[DNSServerManager]clearTable: dns_server");
        }
        try {
            // Deletes every row but keeps the table, unlike dropTable.
            NBSSQLiteInstrumentation.execSQL(database, "DELETE FROM dns_server");
        } catch (Throwable e) {
            HttpDnsLog.logger.error("[DNSServerManager]clearTable, error: ", e);
        }
    }

    private boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    /**
     * Returns false both when no row matches and when the query fails, so a failed check leads
     * createOrUpdate to attempt an insert.
     */
    private boolean isExist(String networkType) {
        if (!isDatabaseOpen()) {
            return false;
        }
        Cursor cursor = null;
        try {
            // The cursor is closed in finally even on the early return true.
            cursor = NBSSQLiteInstrumentation.rawQuery(database, "SELECT * FROM dns_server where network_type= ? ", new String[]{networkType});
            if (cursor.moveToFirst()) {
                return true;
            }
        } catch (Throwable e) {
            HttpDnsLog.logger.error("[DNSServerManager]isExist, error: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public DnsServer queryByNetworkType(String networkType) {
        if (!isDatabaseOpen()) {
            return null;
        }
        DnsServer dnsServer = null;
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM dns_server WHERE network_type = ?";
            cursor = NBSSQLiteInstrumentation.rawQuery(database, query, new String[]{networkType});
            // Loops over every match and keeps the last; with the unique network_type at most one
            // row exists. No match returns null, as do a closed database and any error.
            while (cursor.moveToNext()) {
                dnsServer = new DnsServer();
                dnsServer.setNetworkType(cursor.getString(cursor.getColumnIndex("network_type")));
                dnsServer.setContentJson(cursor.getString(cursor.getColumnIndex("content_json")));
                // Stored integers are mapped back with IpType.fromValue, the reverse of the
                // getValue calls used when saving.
                dnsServer.setNetworkEnvironment(IpType.fromValue(cursor.getInt(cursor.getColumnIndex("network_environment"))));
                dnsServer.setUseEnvironment(IpType.fromValue(cursor.getInt(cursor.getColumnIndex("use_environment"))));
                dnsServer.setCreatedAt(cursor.getLong(cursor.getColumnIndex("created_at")));
            }
        } catch (Throwable e) {
            HttpDnsLog.logger.error("[DNSServerDatabaseManager]queryAll, error: ", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dnsServer;
    }
}
