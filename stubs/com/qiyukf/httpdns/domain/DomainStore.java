// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.domain.DomainStore (resolved domains per network type, kept in memory and in dns_cache_item).
package com.qiyukf.httpdns.domain;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qiyukf.httpdns.HttpDnsManager;
import com.qiyukf.httpdns.model.DomainInfo;
import com.qiyukf.httpdns.storage.sqlite.DnsCacheOpenHelper;
import com.qiyukf.httpdns.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DomainStore {
    private static final DomainStore INSTANCE = new DomainStore();
    /** network type -> domain -> answer. */
    private final ConcurrentHashMap<String, Map<String, DomainInfo>> networkCache = new ConcurrentHashMap<>();
    public final Set<String> blacklist = ConcurrentHashMap.newKeySet();
    private SQLiteDatabase database;
    private Context databaseContext;

    public static DomainStore getInstance() {
        return INSTANCE;
    }

    public Map getNetworkCache() {
        return networkCache;
    }

    public List<String> queryDomains(String networkType) {
        Map<String, DomainInfo> cache = networkCache.get(networkType == null ? "" : networkType);
        return cache == null ? new ArrayList<>() : new ArrayList<>(cache.keySet());
    }

    public boolean isBlacklisted(String domain) {
        return blacklist.contains(domain);
    }

    /** The current network's answer, from memory or else from the database. */
    public DomainInfo getDomainInfo(String domain) {
        String networkType = NetworkUtils.getNetworkType();
        Map<String, DomainInfo> cache = networkCache.get(networkType);
        DomainInfo info = cache == null ? null : cache.get(domain);
        if (info == null) {
            info = load(domain, networkType);
            if (info != null) {
                networkCache.computeIfAbsent(networkType, k -> new ConcurrentHashMap<>()).put(domain, info);
            }
        }
        return info;
    }

    /** Keeps a fresh answer and writes it to dns_cache_item. */
    public void put(DomainInfo info) {
        String networkType = info.getNetworkType() == null ? "" : info.getNetworkType();
        networkCache.computeIfAbsent(networkType, k -> new ConcurrentHashMap<>()).put(info.getDomain(), info);
        SQLiteDatabase db = database();
        if (db != null) {
            db.execSQL("INSERT OR REPLACE INTO dns_cache_item (config_id, host, network_type, content_json, created_at) VALUES (?, ?, ?, ?, ?)",
                    new Object[]{configId(), info.getDomain(), networkType, info.toString(), System.currentTimeMillis()});
        }
    }

    private DomainInfo load(String domain, String networkType) {
        SQLiteDatabase db = database();
        if (db == null) {
            return null;
        }
        try (Cursor cursor = db.rawQuery("SELECT content_json FROM dns_cache_item WHERE config_id = ? AND host = ? AND network_type = ?",
                new String[]{configId(), domain, networkType})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The row holds the answer as DomainInfo.toString wrote it; it parses like a server answer.
            String wrapped = new JSONObject().put("data", new JSONObject().put(domain, new JSONObject(cursor.getString(0)))).toString();
            List<DomainInfo> infos = DomainInfo.parseList(wrapped, networkType);
            if (infos.isEmpty()) {
                return null;
            }
            DomainInfo info = infos.get(0);
            info.setUseIps(info.getIpv4Ips());
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    private static String configId() {
        return System.getProperty("qiyu.httpdns.config", "default");
    }

    private synchronized SQLiteDatabase database() {
        // Opened for the context HttpDnsManager was last initialised with.
        Context context = HttpDnsManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        if (database == null || databaseContext != context) {
            database = new DnsCacheOpenHelper(context).getWritableDatabase();
            databaseContext = context;
        }
        return database;
    }
}
