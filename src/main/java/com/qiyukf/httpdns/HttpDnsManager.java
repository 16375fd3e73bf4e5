/*
 * Acts as the process-wide HTTP DNS entry point, reached through getInstance. init stores the
 * application context and options, opens the cache database for the item and server managers,
 * registers this object for refresh callbacks and starts a network monitor. resolveDomains answers
 * at once from the domain store. It sends missing or stale domains, plus near-expiry cached ones,
 * to a background fetch whose merged result goes to a ResultCallback. onNetworkChanged tracks the
 * current and previous network types; refreshCachedDomains uses the previous type to pick domains
 * to fetch again, and getServerIp builds on resolveDomains to return one address.
 */
package com.qiyukf.httpdns;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qiyukf.android.extension.function.Consumer;
import com.qiyukf.android.extension.logging.Logger;
import com.qiyukf.android.extension.servicekeeper.service.ipc.listener.RefreshListener;
import com.qiyukf.httpdns.domain.DomainStore;
import com.qiyukf.httpdns.domain.RefreshScheduler;
import com.qiyukf.httpdns.core.CoreCallback;
import com.qiyukf.httpdns.core.ThreadPool;
import com.qiyukf.httpdns.event.ListenerRegistry;
import com.qiyukf.httpdns.api.CacheManager;
import com.qiyukf.httpdns.api.ResultCallback;
import com.qiyukf.httpdns.debug.DebugLog;
import com.qiyukf.httpdns.model.DomainInfo;
import com.qiyukf.httpdns.storage.sqlite.DnsCacheOpenHelper;
import com.qiyukf.httpdns.storage.database.manager.DnsCacheItemManager;
import com.qiyukf.httpdns.storage.database.manager.DnsServerManager;
import com.qiyukf.httpdns.fetch.DomainFetcher;
import com.qiyukf.httpdns.localdns.LocalDnsLoader;
import com.qiyukf.httpdns.localdns.switcher.SwitchHandler;
import com.qiyukf.httpdns.util.CollectionUtils;
import com.qiyukf.httpdns.util.LogUtils;
import com.qiyukf.httpdns.util.NetworkMonitor;
import com.qiyukf.httpdns.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpDnsManager implements RefreshListener {

    private static final String TAG = "[a]";

    /**
     * Set only when every step of init runs without an exception; a database open failure is
     * caught inside init and does not keep it false.
     */
    private static boolean initialized;
    /**
     * Static, so the first onNetworkChanged call in the process only records the network type
     * instead of treating it as a switch.
     */
    private static boolean firstRun = true;
    private static HttpDnsManager instance;

    // 上次网络类型
    private String preNetworkType = "";

    // 当前网络类型
    private String currentNetworkType = "";

    private Context context;

    private CoreCallback options;

    private CacheManager cacheManager;

    private NetworkMonitor networkMonitor;

    private HttpDnsManager() {
    }

    /**
     * Creates the instance on the first call; the second null check inside the class lock covers
     * callers that passed the first check at the same moment.
     */
    public static HttpDnsManager getInstance() {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }

        return instance;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Invoked through ListenerRegistry once init has registered this object; the full fetch runs
     * on ThreadPool rather than on the caller's thread.
     */
    @Override
    public void refresh() {
        ThreadPool.execute(new Runnable() {
            public void run() {
                DomainFetcher.getInstance().fetchAll();
            }
        });
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    /**
     * Falls back to CoreCallback.Builder.defaults() and keeps that value, so code that reads
     * options before init still gets a non-null value.
     */
    public CoreCallback getOptions() {
        if (options == null) {
            options = CoreCallback.Builder.defaults();
        }
        return options;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The first call only records the type. Later calls ignore an empty type or one equal to the
     * current type. On a real change the current type becomes the previous one, SwitchHandler is
     * told the old type, and the refresh schedule and network cache are reset. Example: "wifi" is
     * recorded, then "4g" sets preNetworkType to "wifi" and calls onSwitch("wifi"), and a
     * following "" does nothing.
     */
    public void onNetworkChanged() {
        String networkType = NetworkUtils.getNetworkType();
        if (firstRun) {
            firstRun = false;
            currentNetworkType = networkType;
            return;
        } else if (TextUtils.isEmpty(networkType) || networkType.equals(currentNetworkType)) {
            DebugLog.print("networkType : " + networkType
                    + "，当前无网或和上次网络相同");
            return;
        } else {
            DebugLog.print("networkType : " + networkType + "  preNetworkType : " + currentNetworkType);
        }

        preNetworkType = currentNetworkType;
        currentNetworkType = networkType;

        if (!firstRun) {
            SwitchHandler.getInstance().onSwitch(preNetworkType);
        }

        // 刷新定时更新任务
        RefreshScheduler.getInstance().reschedule();

        // 刷新 DNS 缓存
        DomainFetcher.getInstance().refreshNetwork();
    }

    /**
     * The domain list for preNetworkType is read on the calling thread before the fetch is queued,
     * so it is fixed even if the network type changes again meanwhile.
     */
    public void refreshCachedDomains() {
        final List<String> domains = DomainStore.getInstance().queryDomains(preNetworkType);
        ThreadPool.execute(new Runnable() {
            public void run() {
                DomainFetcher.getInstance().fetch(domains);
            }
        });
    }

    /**
     * A null context returns at once and leaves initialized false. Options passed here replace
     * earlier ones; with null, earlier options are kept and defaults are used only when none
     * exist.
     */
    public void init(Context context, CoreCallback options) {
        if (context == null) {
            return;
        }
        try {
            this.context = context.getApplicationContext();

            if (options != null) {
                this.options = options;
            } else if (this.options == null) {
                this.options = CoreCallback.Builder.defaults();
            }

            Logger logger = LogUtils.logger;
            if (logger.isEnabled()) {
                logger.log(TAG
                        + "options: "
                        + this.options.toString());
            }

            // Local DNS servers are loaded only when none is configured and local DNS is enabled.
            if (this.options.getLocalDnsServer() == null && this.options.isLocalDnsEnabled()) {
                LocalDnsLoader.getInstance().load(context);
            }

            DnsCacheOpenHelper mOpenHelper = new DnsCacheOpenHelper(this.context);
            // A database failure is logged, but setup goes on, so the listener and monitor still
            // start and initialized still becomes true; the managers then get no database from
            // this call.
            try {
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();

                DnsCacheItemManager.getInstance().setDatabase(db);
                DnsServerManager.getInstance().setDatabase(db);

            } catch (Throwable e) {
                LogUtils.logger.error("[DNSCacheOpenHelper]init, error: ", e);
            }

            ListenerRegistry.getInstance().register(this);

            // 启动网络监听
            networkMonitor = new NetworkMonitor();
            // Started with the context passed in, not the application context stored above.
            networkMonitor.start(context);

            initialized = true;
        } catch (Exception e) {
            LogUtils.logger.error(TAG +
                    "init, error: ", e);
        }
    }

    /**
     * For [a, b], where a has a ready cache entry and b is unknown, the call returns {a} at once.
     * The callback later receives a plus whatever the fetch returns for b. An empty list returns
     * an immutable empty map and the callback is not called.
     */
    public Map<String, DomainInfo> resolveDomains(final List<String> domains, final ResultCallback callback) {
        if (CollectionUtils.isEmpty(domains)) {
            Logger logger = LogUtils.logger;
            if (logger.isEnabled()) {
                logger.log(TAG
                        + "getSingleIpByAsync domainList isEmpty.");
            }
            return Collections.emptyMap();
        }

        // Returned to the caller as is. The background task copies it before adding fetched
        // entries, so the returned map holds only entries that were ready at call time.
        final Map<String, DomainInfo> resultMap = new HashMap<>();
        final Set<String> domainSet = new HashSet<>();

        dispatchDomains(domains, new Consumer<DomainInfo>() {
            @Override
            public void accept(DomainInfo domain) {
                if (domain != null) {
                    resultMap.put(domain.getDomain(), domain);
                }
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String domain) {
                domainSet.add(domain);
            }
        });

        final CoreCallback opts = getOptions();
        // With nothing pending, no task is queued and the callback is never invoked, even if one
        // was passed.
        if (!CollectionUtils.isEmpty(domainSet)) {
            Logger logger = LogUtils.logger;
            if (logger.isEnabled()) {
                logger.log(TAG +
                        "needRequestDomainSet is :" + domainSet.toString());
            }
            ThreadPool.execute(new Runnable() {
                public void run() {

                    // When DNS is enabled, entries cached for the current network type that report
                    // isNearExpiry join the fetch batch. This refreshes them with the rest, so
                    // they may also appear in the callback map.
                    if (opts != null && opts.isDnsEnabled()) {
                        String networkType = NetworkUtils.getNetworkType();
                        // The store's network cache is keyed by network type; a type with no map,
                        // or an empty map, adds no near-expiry domains.
                        Map<String, DomainInfo> networkCache = (Map<String, DomainInfo>) DomainStore.getInstance().getNetworkCache().get(networkType);
                        List<String> nearExpiredDomains;
                        if (networkCache != null && networkCache.size() != 0) {
                            nearExpiredDomains = new ArrayList<>(networkCache.size());
                            for (String key : networkCache.keySet()) {
                                DomainInfo cached = networkCache.get(key);
                                if (cached != null && cached.isNearExpiry()) {
                                    nearExpiredDomains.add(cached.getDomain());
                                }
                            }
                        } else {
                            nearExpiredDomains = Collections.emptyList();
                        }
                        if (!CollectionUtils.isEmpty(nearExpiredDomains)) { // 可预取过期时间不为空时
                            domainSet.addAll(nearExpiredDomains);  // 添加到待预取列表中
                        }
                    }

                    // 批量预取
                    List<DomainInfo> fetchList = DomainFetcher.getInstance().fetch(new ArrayList<>(domainSet));
                    // Cached results are copied in first, so a fetched entry for the same domain
                    // overwrites the cached one in the callback map.
                    Map<String, DomainInfo> resultSet = new HashMap<>(resultMap);

                    if (!CollectionUtils.isEmpty(fetchList)) {
                        for (DomainInfo domain : fetchList) {
                            if (domain != null && !TextUtils.isEmpty(domain.getDomain())) {
                                // Applies the same per-domain merge rule that dispatchDomains
                                // applies to cached entries, so fetched and cached results are
                                // treated alike.
                                if (opts != null && opts.shouldMerge(domain.getDomain())) {
                                    //合并localdnsip
                                    domain.mergeLocalDnsIps();
                                }
                                resultSet.put(domain.getDomain(), domain);
                            }
                        }
                    }

                    if (callback != null) {
                        callback.onResult(resultSet);
                    }
                }
            });

        }
        return resultMap;
    }

    /**
     * Sorts each requested domain, with checks in this order. Empty and blacklisted names are
     * dropped. Names with no stored info, or whose info needs a fetch or has an expired cache, go
     * to pendingConsumer. Entries marked isNeedRefresh are skipped. The rest are merged if the
     * options select them and go to successConsumer. A domain waiting on refresh therefore appears
     * in neither the result nor the fetch batch.
     */
    private void dispatchDomains(List<String> domainList, Consumer<DomainInfo> successConsumer, Consumer<String> pendingConsumer) {
        if (CollectionUtils.isEmpty(domainList)) {
            Logger logger = LogUtils.logger;
            if (logger.isEnabled()) {
                logger.log(TAG
                        + "getDomainDispatchEntity domainList isEmpty.");
            }
            return;
        }

        final CoreCallback opts = getOptions();

        for (String domain : domainList) {
            //空域名过滤
            if (TextUtils.isEmpty(domain)) {
                Logger logger = LogUtils.logger;
                if (logger.isEnabled()) {
                    logger.log(TAG
                            + "getSingleIpByAsync domain :" + domain + "isEmpty.");
                }
                continue;
            }
            //域名黑名单过滤
            if (DomainStore.getInstance().isBlacklisted(domain)) {
                Logger logger = LogUtils.logger;
                if (logger.isEnabled()) {
                    logger.log(TAG
                            + "getSingleIpByAsync domain :" + domain + "isDomainInBlackList.");
                }
                continue;
            }
            DomainInfo current = DomainStore.getInstance().getDomainInfo(domain);
            if (current == null || current.needsFetch() || current.isCacheExpired()) {
                Logger logger = LogUtils.logger;
                if (logger.isEnabled()) {
                    logger.log(TAG
                            + "DomainResolvePreprocessing domain :" + domain + " 加到待请求队列中.");
                }
                pendingConsumer.accept(domain);
                continue;
            }

            if (current.isNeedRefresh()) {
                Logger logger = LogUtils.logger;
                if (logger.isEnabled()) {
                    logger.log(TAG
                            + "DomainResolvePreprocessing domain :" + domain + " isWaiting.");
                }
                continue;
            }

            if (opts.shouldMerge(domain)) {
                //合并localdnsip
                current.mergeLocalDnsIps();
            }
            successConsumer.accept(current);
        }
    }

    public String getServerIp(final String domain) {
        List<String> serverIps = new ArrayList<>();
        String tempDomain = null;

        if (!TextUtils.isEmpty(domain)) {
            tempDomain = domain;
            if (domain.contains("http://")) {
                tempDomain = domain.replace("http://", "");
            }

            if (tempDomain.contains("https://")) {
                tempDomain = tempDomain.replace("https://", "");
            }
        }

        // Results are keyed by the stripped name that was asked for.
        final String lookupDomain = tempDomain;
        List<String> domains = new ArrayList<>();
        domains.add(tempDomain);

        Map<String, DomainInfo> dnsMap = resolveDomains(domains, new ResultCallback() {
            @Override
            public void onResult(Map<String, DomainInfo> resultMap) {
                if (resultMap != null && resultMap.size() > 0) {
                    DomainInfo domainInfo = resultMap.get(lookupDomain);
                    // domainInfo可能会为null
                    if (domainInfo != null) {
                        List<String> ips = domainInfo.getUseIps();
                        Logger logger = LogUtils.logger;
                        if (logger.isEnabled()) {
                            logger.log("[getDomainServerIpList] 获取有效缓存, domain: "
                                    + domain + "ips: " + ips);
                        }
                    }
                }
            }
        });

        if (dnsMap != null && dnsMap.size() > 0) {
            // 当第一次host的时候，会返回空map，和domainInfo == null的情况
            DomainInfo domainInfo = dnsMap.get(tempDomain);
            if (domainInfo != null) {
                serverIps = domainInfo.getUseIps();
                Logger logger = LogUtils.logger;
                if (logger.isEnabled()) {
                    logger.log("[getDomainServerIpList] 获取有效缓存, domain: "
                            + domain + "ips: " + serverIps);
                }
            }
        }

        // Only the first usable IP is returned; an empty or missing list gives null.
        if (!CollectionUtils.isEmpty(serverIps)) {
            return serverIps.get(0);
        }
        return null;
    }
}
