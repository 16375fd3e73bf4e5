/*
 * A singleton whose four untyped slots are reused by unrelated routines. Static helpers turn
 * server JSON into URL maps. Instance methods resolve service URLs from a cache or local config,
 * adapt action-mode callbacks to a framework callback, check a collector URL against hashed hosts,
 * validate MAC sizes, look up RTC channels, and finish video uploads. Each instance method casts
 * slotA–slotD to its own types, so the slots must hold those types before it is called.
 * getInstance fills slotA–slotC with HashMaps, which matches getChannel's use of slotA.
 */
package com.netease.nertcflutter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.URLUtil;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.valvovex.wanqia.MainActivity;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;

import actionmode.ActionModeCallback;
import actionmode.ActionModeWrapper;
import actionmode.ModeHandle;
import arraymap.MenuMap;
import grscache.CacheUtils;
import grsclient.GrsManager;
import grsclient.GrsStorage;
import grslocal.LocalManager;
import grsrequest.GrsRequest;
import hashing.HashUtils;
import app.norriren.VodUploader;
import mac.HashParams;
import mac.HashType;
import kotlin.collections.MapsKt;
import menuitem.MenuItemBase;
import dispatch.Invoker;
import report.CollectConfig;
import report.ReportConfig;
import report.ReportLog;
import app.billing.callbacks.ResultHandler;
import app.callbacks.IdArgsNotifyTask;
import kotlin.Pair;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiSdkBridge implements ActionModeCallback {

    /**
     * Volatile so that a thread reading this field outside the lock in getInstance sees a fully
     * built bridge with its slots already set.
     */
    public static volatile MultiSdkBridge instance;
    // Shared storage slots; each method casts them to the role it needs.
    public Object slotA;
    public Object slotB;
    public Object slotC;
    public Object slotD;

    /**
     * Parses the server JSON, takes the object stored under the given key and
     * returns its entries as a {key → string value} HashMap.
     */
    public static HashMap parseServiceUrls(String jsonValue, String key) {
        // Returned on every path, so callers never get null. It is empty for empty input, a
        // missing key, a non-object value or malformed JSON.
        HashMap urlMap = new HashMap();

        if (TextUtils.isEmpty(jsonValue)) {
            Logger.w("a", "isSpExpire jsonValue from server is null.");
            return urlMap;
        }

        try {
            // Extract the URL map block keyed by the requested service name.
            JSONObject response = new JSONObject(jsonValue);
            JSONObject jsonObject;
            // Checking has() first lets a missing key fall through to the null branch instead of
            // throwing. A value that is not an object still throws and ends in the catch.
            if (response.has(key)) {
                jsonObject = response.getJSONObject(key);
            } else {
                jsonObject = null;
            }

            if (jsonObject == null) {
                Logger.w("a", "getServiceNameUrls: paser null from server json data by {%s}.", key);
                return urlMap;
            }

            Iterator<String> urlKeys = jsonObject.keys();

            while (urlKeys.hasNext()) {
                String urlKey = urlKeys.next();
                // Values are stored as their toString() text, so {"svc":{"a":1}} with key "svc"
                // gives {"a" → "1"}, and a nested object is stored as its JSON text.
                urlMap.put(urlKey, jsonObject.get(urlKey).toString());
            }

            return urlMap;
        } catch (JSONException e) {
            // The exception message is anonymized before it is logged.
            Logger.w("a", "Method{getServiceNameUrls} query url from SP occur an JSONException: %s",
                    StringUtils.anonymizeMessage(e.getMessage()));

            return urlMap;
        }
    }

    /**
     * Parses a {urlName → {urlKey → url}} JSON tree delivered by the
     * server into a ConcurrentHashMap. An empty jsonValue yields an empty map
     * and logs a message.
     *
     * @param jsonValue JSON string representation of the service-url map.
     * @return a ConcurrentHashMap keyed by urlName → urlKey → url.
     */
    public static ConcurrentHashMap parseServicesUrlsMap(String jsonValue) {
        // Top-level map from service name to that service's URL map.
        ConcurrentHashMap servicesUrlsMap = new ConcurrentHashMap(16);

        if (TextUtils.isEmpty(jsonValue)) {
            Logger.v("a", "isSpExpire jsonValue is null.");
            return servicesUrlsMap;
        }

        try {
            JSONObject response = new JSONObject(jsonValue);
            Iterator urlNames = response.keys();

            while (urlNames.hasNext()) {
                String urlName = (String) urlNames.next();
                // getJSONObject throws if a top-level value is not an object. The catch then
                // returns the services parsed up to that point.
                JSONObject subJson = response.getJSONObject(urlName);

                // Empty names are skipped, but only after their value has been read, so a
                // non-object value under an empty name still ends parsing.
                if (!TextUtils.isEmpty(urlName)) {
                    // Build a single ConcurrentHashMap from each JSONObject

                    ConcurrentHashMap urlMap = parseUrlMap(subJson);
                    servicesUrlsMap.put(urlName, urlMap);
                }
            }

            return servicesUrlsMap;
        } catch (JSONException e) {
            // Services added before the failure stay in the returned map.
            Logger.w("a", "getServicesUrlsMap occur a JSONException: %s", StringUtils.anonymizeMessage(e.getMessage()));

            return servicesUrlsMap;
        }
    }

    /**
     * Copies every pair of a {urlKey → urlValue} JSONObject whose key and value
     * are both non-empty into a ConcurrentHashMap. On a JSONException the pairs
     * read so far are returned and a warning is logged.
     *
     * @param urlInfo JSONObject describing a key→url mapping.
     * @return a ConcurrentHashMap containing the non-empty pairs.
     */
    public static ConcurrentHashMap parseUrlMap(JSONObject urlInfo) {
        ConcurrentHashMap serviceUrls = new ConcurrentHashMap(16);

        try {
            Iterator urlKeys = urlInfo.keys();

            while (urlKeys.hasNext()) {
                String urlKey = (String) urlKeys.next();
                // As in parseServiceUrls, non-string values are kept as their toString() text.
                String urlValue = urlInfo.get(urlKey).toString();

                // Pairs with an empty key or an empty value are dropped silently rather than
                // failing the whole object.
                if (!TextUtils.isEmpty(urlKey) && !TextUtils.isEmpty(urlValue)) {
                    serviceUrls.put(urlKey, urlValue);
                }
            }

            return serviceUrls;
        } catch (JSONException e) {
            Logger.w("a", "getServiceUrls occur a JSONException: %s", StringUtils.anonymizeMessage(e.getMessage()));

            return serviceUrls;
        }
    }

    /**
     * Returns the process-wide singleton bridge instance, creating one on first
     * call via double-checked locking.
     */
    public static MultiSdkBridge getInstance() {
        // Unlocked fast path: once the instance is published, later calls skip synchronization
        // entirely.
        if (instance == null) {
            synchronized (MultiSdkBridge.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one was waiting.
                if (instance == null) {
                    MultiSdkBridge b = new MultiSdkBridge();
                    b.slotA = new HashMap();
                    b.slotB = new HashMap();
                    b.slotC = new HashMap();

                    // Assigned only after the slots are filled, so no thread can obtain a bridge
                    // whose slots are still null.
                    instance = b;
                }
            }
        }

        return instance;
    }

    @Override
    public boolean onCreateActionMode(ModeHandle mode, Menu menu) {
        // For the action-mode callbacks, slotA holds the framework callback that receives every
        // event, slotB the Context and slotD the menu-wrapper cache.
        ActionMode.Callback cb = (ActionMode.Callback) this.slotA;
        ActionModeWrapper wrapper = this.getActionModeWrapper(mode);
        MenuMap menuMap = (MenuMap) this.slotD;
        // The cache gives the same native menu the same wrapper, so create and prepare hand the
        // framework callback one object.
        Menu wrapped = menuMap.get(menu);
        if (wrapped == null) {
            wrapped = new androidx.appcompat.view.menu.C_2((Context) this.slotB, (androidx.appcompat.view.menu.o_2) menu);
            menuMap.put(menu, wrapped);
        }
        // The wrapper comes from getActionModeWrapper, which reuses or registers one per mode
        // handle.
        return cb.onCreateActionMode(wrapper, wrapped);
    }

    /**
     * Synchronously requests the URL for the service from the GRS server. When the
     * response says so, the URL stored for the current GRS parameters is returned
     * instead; a missing response yields an empty string.
     */
    public String requestServicesUrls(int timeout, String serviceName, Context context) {
        // Here slotA is the GRS base info, slotB the GrsManager, slotC the request executor and
        // slotD the storage passed along with the request.
        GrsBaseInfo baseInfo = (GrsBaseInfo) this.slotA;
        com.huawei.hms.framework.network.grs.g.c_2 response = ((com.huawei.hms.framework.network.grs.g.h_2) this.slotC)
                .a(new GrsRequest(context, baseInfo), serviceName, (GrsStorage) this.slotD, timeout);
        // A missing response yields an empty string, not null.
        if (response == null) {
            return "";
        }
        if (response.b()) {
            // The key is built with both flags true, exactly as getUrlsLocal builds its cache key,
            // so both read the entry stored for the same parameters. A missing value also gives
            // "".
            return ((GrsManager) this.slotB).spStore.getString(baseInfo.getGrsParasKey(true, true, context), "");
        }
        return response.f;
    }

    @Override
    public boolean onPrepareActionMode(ModeHandle mode, Menu menu) {
        ActionMode.Callback cb = (ActionMode.Callback) this.slotA;
        ActionModeWrapper wrapper = this.getActionModeWrapper(mode);
        MenuMap menuMap = (MenuMap) this.slotD;
        // Same lookup-or-create step as onCreateActionMode, so a menu wrapped at creation is
        // reused here.
        Menu wrapped = menuMap.get(menu);
        if (wrapped == null) {
            wrapped = new androidx.appcompat.view.menu.C_2((Context) this.slotB, (androidx.appcompat.view.menu.o_2) menu);
            menuMap.put(menu, wrapped);
        }
        return cb.onPrepareActionMode(wrapper, wrapped);
    }

    @Override
    public boolean onActionItemClicked(ModeHandle mode, MenuItem item) {
        ActionMode.Callback cb = (ActionMode.Callback) this.slotA;
        // Unlike menus, item wrappers are not cached: each click builds a fresh wrapper around the
        // item.
        MenuItem wrapped = new androidx.appcompat.view.menu.u_2((Context) this.slotB, (MenuItemBase) item);
        return cb.onActionItemClicked(this.getActionModeWrapper(mode), wrapped);
    }

    @Override
    public void onDestroyActionMode(ModeHandle mode) {
        ActionMode.Callback cb = (ActionMode.Callback) this.slotA;
        // If no wrapper exists yet for this mode, getActionModeWrapper creates and registers one
        // before the callback is told.
        cb.onDestroyActionMode(this.getActionModeWrapper(mode));
    }

    /**
     * Resolves a service's URLs from cached server data first, then from the local config file.
     * For a non-empty cache entry it records 2 in status when the entry is fresh and 1 otherwise.
     * It never returns null.
     */
    public Map getUrlsLocal(String serviceName, io.flutter.embedding.android.z_2 status, Context context) {
        GrsManager grsManager = (GrsManager) this.slotB;
        GrsBaseInfo baseInfo = (GrsBaseInfo) this.slotA;

        // Look up the cached server URLs for this GRS parameter key.
        String cacheKey = baseInfo.getGrsParasKey(true, true, context);
        // cacheMap is a static field, so this cache is shared by every GrsManager rather than held
        // per instance.
        ConcurrentHashMap cachedURLs = GrsManager.cacheMap;

        Map urlsBeforeReq = (Map) cachedURLs.get(cacheKey);

        Map locUrls;
        // With no cached entry, or an empty one, locUrls stays empty, so the local-file fallback
        // below is taken and status is left unchanged.
        if (urlsBeforeReq == null || urlsBeforeReq.isEmpty()) {
            Logger.d("a", "Cache size is: " + cachedURLs.size());
            locUrls = new HashMap();
        } else {
            String grsKey = baseInfo.getGrsParasKey(true, true, context);
            // Expiry times are kept per parameter key, the same key that indexes cacheMap.
            Long expiryTime = grsManager.cacheTime.get(grsKey);

            if (CacheUtils.isFresh(expiryTime)) {
                status.a = 2;
            } else {
                // A stale entry may also start a new server request using the manager's timeout.
                // The stale URLs are still returned below either way.
                if (CacheUtils.needsRefresh(expiryTime)) {
                    GrsRequest grsRequest = new GrsRequest(context, baseInfo);
                    grsManager.requestDispatcher.c(grsRequest, null, serviceName, grsManager.requestTimeout, -1);
                }

                status.a = 1;
            }
            // Return the per-service-name URL map pulled from the cache entry.
            locUrls = (Map) urlsBeforeReq.get(serviceName);
        }

        // An empty per-service map is treated like a missing one and falls back to the local file.
        if (locUrls != null && !locUrls.isEmpty()) {
            Logger.i("a", "GrsClientManager.getUrlsLocal: Get URL from GRS Server Cache");

            return locUrls;
        } else {
            // LocalManager is obtained per package name and reads with the same manager and base
            // info held in slotB and slotA.
            LocalManager assets = LocalManager.getInstance(context.getPackageName());
            locUrls = assets.getServicesUrls(context, (GrsManager) this.slotB, (GrsBaseInfo) this.slotA, serviceName, false);

            Logger.i("a", "GrsClientManager.getUrlsLocal: Get URL from Local JSON File");
            if (locUrls != null) {
                return locUrls;
            }
            // Guarantees a non-null result even when the local file has nothing for this service.
            return new HashMap();
        }
    }

    /**
     * Assigns the collector URL for the chosen type slot. The URL is kept only if
     * its host, or its last two domain labels, match one of the whitelisted
     * hashes; otherwise an empty URL is stored.
     */
    public void setCollectUrl(int type, String collectUrl) {
        ReportLog.info("hmsSdk", "Builder.setCollectURL(int type,String collectURL) is execute.TYPE : " + type);

        // Becomes true at the first whitelist hash that matches. If none matches, the URL is
        // cleared before it is stored.
        boolean allowed = false;

        // Loop over each of the 16 whitelisted host hashes
        for (int i = 0; i < 16; i++) {
            String whitelistHash = ReportConfig.whitelistHashes[i];
            boolean flag;

            // Extract hostname from URL (empty for empty input, null for non-https or invalid input)
            String host;
            // An empty URL gives an empty host, which fails the check below in every iteration, so
            // the stored URL ends up empty.
            if (TextUtils.isEmpty(collectUrl)) {
                ReportLog.warn("hmsSdk", "url is null");
                host = collectUrl;
            } else {
                host = null;
                try {
                    boolean isNetworkUrl = URLUtil.isNetworkUrl(collectUrl);
                    // isNetworkUrl accepts both http and https, and the http: prefix is then
                    // refused, so only https URLs yield a host.
                    if (!isNetworkUrl || collectUrl.toLowerCase(Locale.US).startsWith("http:")) {
                        ReportLog.error("hmsSdk", "url don't starts with https");
                    } else {
                        // getHost returns null when the URI has no parsable host, which also fails
                        // the check below.
                        host = new URI(collectUrl).getHost();
                    }
                } catch (URISyntaxException e) {
                    ReportLog.error("hmsSdk", "getHostByURI error : " + e.getMessage());
                }
            }

            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(whitelistHash)) {

                String urlLastTwoStr;
                if (!TextUtils.isEmpty(host)) {
                    // The dot is escaped because split takes a regex. For example, host
                    // "log.example.com" gives parts [log, example, com] and urlLastTwoStr
                    // "example.com".
                    String[] parts = host.split("\\.");
                    // A single-label host such as "localhost" has no last two labels and is
                    // rejected.
                    if (parts.length < 2) {
                        urlLastTwoStr = "";
                    } else {
                        urlLastTwoStr = new StringBuffer().append(parts[parts.length - 2]).append(".").append(parts[parts.length - 1]).toString();
                    }
                } else {
                    ReportLog.warn("hmsSdk", "url is null");
                    urlLastTwoStr = host;
                }
                if (TextUtils.isEmpty(urlLastTwoStr)) {
                    ReportLog.error("hmsSdk", "get urlLastNStr is null");
                    flag = false;
                } else if (whitelistHash.equals(HashUtils.digest(host))) {
                    flag = true;
                } else if (whitelistHash.equals(HashUtils.digest(urlLastTwoStr))) {
                    flag = false;
                    try {
                        // When the host is only the two labels, the prefix is "" and has no
                        // trailing dot, so flag stays false.
                        String trailing = host.substring(0, host.length() - urlLastTwoStr.length());
                        if (trailing.endsWith(".")) {
                            flag = trailing.matches("^[A-Za-z0-9.-]+$");
                        }
                    } catch (IndexOutOfBoundsException e) {
                        ReportLog.error("hmsSdk", "IndexOutOfBoundsException" + e.getMessage());
                    } catch (Exception e) {
                        ReportLog.error("hmsSdk", "Exception : " + e.getMessage());
                    }
                } else {
                    flag = false;
                }
            } else {
                ReportLog.error("hmsSdk", "url or whitelistHash is null");
                flag = false;
            }
            // Stops at the first whitelist entry that accepts the host.
            if (flag) {
                allowed = true;
                break;
            }
        }
        if (!allowed) {
            // A rejected URL is replaced by an empty string rather than left as given, so the
            // config is still written.
            collectUrl = "";
        }

        // Store the URL into the config object selected by type
        Object target;
        // Type 0 writes to the config in slotA and type 1 to the one in slotB. Any other type logs
        // a notice and returns without storing anything.
        if (type != 0) {
            if (type != 1) {
                ReportLog.notice("hmsSdk", "Builder.setCollectURL(int type,String collectURL): invalid type!");
                return;
            }
            target = this.slotB;
        } else {
            target = this.slotA;
        }
        ((CollectConfig) target).collectUrl = collectUrl;
    }

    /**
     * Reads key size from slotA, tag size from slotB, hash type from slotC and variant from slotD.
     * Each must be set and in range, or a GeneralSecurityException is thrown.
     */
    public HashParams buildHashParameters() throws GeneralSecurityException {
        // Unset values are checked in a fixed order: key size, tag size, hash type, variant. The
        // first missing one names the exception.
        if ((Integer) this.slotA == null) {
            throw new GeneralSecurityException("key size is not set");
        } else {
            int i = (Integer) this.slotA;
            if ((Integer) this.slotB == null) {
                throw new GeneralSecurityException("tag size is not set");
            } else {
                int i1 = (Integer) this.slotB;
                if ((HashType) this.slotC == null) {
                    throw new GeneralSecurityException("hash type is not set");
                } else {
                    HashType hashType = (HashType) this.slotC;
                    if ((HashType) this.slotD == null) {
                        throw new GeneralSecurityException("variant is not set");
                    } else if (i < 16) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", (Integer) this.slotA));
                    } else if (i1 < 10) {
                        throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", i1));
                    } else {
                        // The upper bound on the tag is the digest length of each hash: 20 for
                        // SHA1, 28 for SHA224, 32 for SHA256, 48 for SHA384 and 64 for SHA512. For
                        // example, SHA256 with tag 32 passes and with tag 33 throws.
                        if (hashType == HashType.SHA1) {
                            if (i1 > 20) {
                                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", i1));
                            }
                        } else if (hashType == HashType.SHA224) {
                            if (i1 > 28) {
                                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", i1));
                            }
                        } else if (hashType == HashType.SHA256) {
                            if (i1 > 32) {
                                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", i1));
                            }
                        } else if (hashType == HashType.SHA384) {
                            if (i1 > 48) {
                                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", i1));
                            }
                        } else {
                            // Any hash type outside these five is refused before any tag check.
                            if (hashType != HashType.SHA512) {
                                throw new GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512");
                            }

                            if (i1 > 64) {
                                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", i1));
                            }
                        }

                        // Constructs a {@link HashParams} with given parameters.
                        return new HashParams((Integer) this.slotA, (Integer) this.slotB, (HashType) this.slotD, (HashType) this.slotC);
                    }
                }
            }
        }
    }

    /**
     * Returns (or lazily creates) the {@code ActionModeWrapper} attached to
     * the given {@code ModeHandle}. Existing wrapper -> return it, else
     * append a new one built from (slotB context + mode).
     */
    public ActionModeWrapper getActionModeWrapper(ModeHandle nativeMode) {
        // slotC holds the list of wrappers that persists across callbacks.
        ArrayList wrappers = (ArrayList) this.slotC;
        int size = wrappers.size();

        // Linear scan comparing the wrapped mode by identity (==), so each native mode object maps
        // to at most one wrapper.
        for (int i = 0; i < size; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) wrappers.get(i);
            // Null list entries are skipped rather than failing the scan.
            if (wrapper != null && wrapper.wrappedMode == nativeMode) {
                return wrapper;
            }
        }

        ActionModeWrapper created = new ActionModeWrapper((Context) this.slotB, nativeMode);
        // Registering the new wrapper lets later callbacks for the same mode find it.
        wrappers.add(created);
        return created;
    }

    public NERtcChannel getChannel(String channelName) {
        // A null or empty name returns null without touching the channel map in slotA.
        if (TextUtils.isEmpty(channelName)) {
            return null;
        }
        // Also null when no channel is registered under this name.
        return ((HashMap<String, NERtcChannel>) slotA).get(channelName);
    }

    public void handleUploadFailure(com.alibaba.sdk.android.vod.upload.v2.UploadErrorInfo error) {
        String code = error.code;
        // slotD holds the upload's callback record, and slotA and slotB hold the vid and iid
        // strings that go into failure reports.
        com.alibaba.sdk.android.vod.upload.v2.UploadAuthCallback callbackRef = (com.alibaba.sdk.android.vod.upload.v2.UploadAuthCallback) this.slotD;

        String recordKey = callbackRef.recordKey;
        Invoker sessionRef = (Invoker) callbackRef.callback;
        String taskId = callbackRef.videoId;
        com.alibaba.sdk.android.vod.upload.v2.VodUploader vodRecordKey = callbackRef.owner;

        // The uploader is unregistered before branching, so it is removed whether the outcome is a
        // cancel, a retry or a failure.
        vodRecordKey.uploaders.remove(callbackRef.uploaderHolder[0]);

        // Cancellation wins over the error code. The cancel is reported with the first progress
        // value, and the caller gets a fixed cancel code with the original cause.
        if (callbackRef.cancelledFlag[0]) {
            float[] progressValues = callbackRef.progressValues;
            com.alibaba.sdk.android.vod.upload.v2.core.UploadReporter reporter = vodRecordKey.reporter;
            if (reporter != null) {
                reporter.reportCancel(taskId, progressValues[0]);
            }
            sessionRef.onFailure(new com.alibaba.sdk.android.vod.upload.v2.UploadErrorInfo("UPLOAD.CANCEL.USER_CANCELLED", "Upload cancelled", taskId, error.getCause()));
        } else if (!callbackRef.resumeDisabled && callbackRef.savedRecord != null && recordKey != null && "UPLOAD.OSS.NO_SUCH_UPLOAD".equals(code)) {
            // The stored upload id has expired: drop the record and start a fresh upload
            vodRecordKey.recordStore.removeCheckpoint(recordKey);
            com.alibaba.sdk.android.vod.upload.v2.core.UploadReporter reporter = vodRecordKey.reporter;
            if (reporter != null) {
                LinkedHashMap fallbackInfo = new LinkedHashMap();
                fallbackInfo.put("fallback_reason", "upload_id_expired");
                // Reported as event 20009 with a single reason entry, and only when a reporter is
                // present.
                reporter.postEvent(20009, taskId, fallbackInfo);
            }
            // This branch runs only when resume is allowed, a saved record and record key exist,
            // and the code says the upload id no longer exists.
            String retryTaskId = callbackRef.videoId;
            String filePath = callbackRef.filePath;
            String fileName = callbackRef.fileName;
            long fileSize = callbackRef.fileSize;
            String recordKey2 = callbackRef.recordKey;
            com.google.android.gms.common.g_2 accountInfo = callbackRef.accountInfo;

            // The retry keeps the same session callback and sends no failure here, so the caller
            // only hears the retry's outcome.
            vodRecordKey.createUpload(retryTaskId, filePath, fileName, fileSize, com.alibaba.sdk.android.vod.upload.v2.UploadKind.CREATE_VIDEO, recordKey2, null, false, accountInfo, sessionRef, true);
        } else {
            // Elapsed milliseconds since the upload's recorded start time.
            long durationMs = System.currentTimeMillis() - callbackRef.startTime;
            // A merge failure is reported with phase "merge"; any other code counts as "upload".
            String phase = "UPLOAD.OSS.MERGE_FAILED".equals(code) ? "merge" : "upload";
            String taskId2 = callbackRef.videoId;
            String fileName = callbackRef.fileName;
            String vid = (String) this.slotA;
            String iid = (String) this.slotB;
            com.alibaba.sdk.android.vod.upload.v2.core.UploadReporter reporter = vodRecordKey.reporter;
            if (reporter != null) {
                reporter.reportFailure(taskId2, durationMs, phase, error.code, error.message, fileName, vid, iid);
            }
            // The caller gets the original code, message and cause, tagged with the task id.
            sessionRef.onFailure(new com.alibaba.sdk.android.vod.upload.v2.UploadErrorInfo(code, error.message, taskId, error.getCause()));
        }
    }

    public void handleUploadSuccess(com.alibaba.sdk.android.vod.upload.v2.core.UploadTag serverResponse) {
        // The same callback record in slotD as in handleUploadFailure, here for a completed
        // upload.
        com.alibaba.sdk.android.vod.upload.v2.UploadAuthCallback callback = (com.alibaba.sdk.android.vod.upload.v2.UploadAuthCallback) this.slotD;
        String taskId = callback.videoId;
        com.alibaba.sdk.android.vod.upload.v2.VodUploader owner = callback.owner;
        // Unregisters the finished uploader before anything is reported.
        owner.uploaders.remove(callback.uploaderHolder[0]);

        String rkey = callback.recordKey;
        // Drops the resume checkpoint for this record when both a record key and a store exist.
        if (rkey != null) {
            com.alibaba.sdk.android.vod.upload.v2.core.CheckpointStore recordStore = owner.recordStore;
            if (recordStore != null) {
                recordStore.removeCheckpoint(rkey);
            }
        }

        long duration = System.currentTimeMillis() - callback.startTime;
        String vid = (String) this.slotA;
        String iid = (String) this.slotB;
        com.alibaba.sdk.android.vod.upload.v2.core.UploadReporter vodReporter = owner.reporter;
        if (vodReporter != null) {
            String requestId = serverResponse.value;
            // LinkedHashMap keeps insertion order: duration_ms always, then request_id, vid and
            // iid, each only when non-null.
            LinkedHashMap eventInfo = new LinkedHashMap();
            eventInfo.put("duration_ms", String.valueOf(duration));
            if (requestId != null) {
                eventInfo.put("request_id", requestId);
            }
            if (vid != null) {
                eventInfo.put("vid", vid);
            }
            if (iid != null) {
                eventInfo.put("iid", iid);
            }
            // Reported as event 20003, keyed by the task id.
            vodReporter.postEvent(20003, taskId, eventInfo);
        }
        // Five name/value pairs form the success log payload. The video id comes from slotC and
        // the request id from the server response.
        Pair[] pairs = new Pair[5];
        String sdkVideoId = ((com.xiaomi.mipush.sdk.m_2) this.slotC).c;
        String requestId = serverResponse.value;
        Invoker session = (Invoker) callback.callback;
        VodUploader logger = (VodUploader) session.vodUploader;
        String logTag = (String) session.taskId;
        pairs[0] = new Pair("sdkVideoId", sdkVideoId);
        pairs[1] = new Pair("sdkRequestId", requestId);
        pairs[2] = new Pair("sdkTaskId", taskId);
        // Boxed to Long so the pair holds an object value.
        Long durationMs = duration;
        pairs[3] = new Pair("sdkDurationMs", durationMs);
        Long elapsed = logger.elapsedSinceStart();
        // Adds the logger's own elapsed time next to the upload duration measured from the
        // callback record.
        pairs[4] = new Pair("durationMs", elapsed);
        // build payload and log event
        logger.logEvent(4, "vod-upload-native-succeeded", logTag, MapsKt.mapOf(pairs));
        // The session's activity runs the completion notice on the UI thread.
        Activity activity = (MainActivity) session.activity;
        ResultHandler resultHandler = new ResultHandler(7);
        activity.runOnUiThread(new IdArgsNotifyTask(16, logger, resultHandler));
    }
}
