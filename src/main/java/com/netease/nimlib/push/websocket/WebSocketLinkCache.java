/*
 * Holds the ordered list of WebSocket links from a load-balancer response, stores the raw response
 * in preferences and restores it when first created. It also replaces the list whenever the
 * registered resolver callback delivers a code-200 response. getCurrentLink walks the list from
 * linkIndex and returns the first usable link. onLinkConnectFailed advances linkIndex past the
 * current link so that the next call tries the following one. All public methods synchronize on
 * the single instance, so updates from the resolver callback and reads from connecting code do not
 * interleave.
 */
package com.netease.nimlib.push.websocket;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fplayer.flutter_aliplayer.z_2;
import com.netease.nim.highavailable.HighAvailableLBSService;
import com.netease.nim.highavailable.NativeHighAvailableGetLbsResponseCallback;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.BizConfig;
import com.netease.nimlib.log.core.base.NimLog;
import com.netease.nimlib.push.net.lbs.LbsLinkRecord;
import com.netease.nimlib.push.net.lbs.LbsResolver;
import com.netease.nimlib.push.net.lbs.LbsSettings;
import com.netease.nimlib.util.ClockUtils;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.v2.net.util.IpUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebSocketLinkCache {

    /**
     * Created lazily by getInstance, whose construction also loads the cache and registers the
     * resolver callback.
     */
    private static WebSocketLinkCache sInstance;

    public static synchronized WebSocketLinkCache getInstance() {
        if (sInstance == null) {
            sInstance = new WebSocketLinkCache();
        }
        return sInstance;
    }

    private static String cacheKey() {
        return z_2.j(new StringBuilder("CachedLbsResponse_"));
    }

    /**
     * Kept in the order of the response's weblink array.
     */
    private final List<LbsLinkRecord> links = new ArrayList<>();
    /**
     * Only ever increases between updates and is always used modulo the list size; updateLinks
     * resets it to 0.
     */
    private int linkIndex = 0;

    /**
     * Address and elapsed-realtime stamp of the latest success; (null, 0) means none since the
     * last update.
     */
    private Pair<Pair<String, Integer>, Long> lastConnected = new Pair<>(null, 0L);

    private final Set<Pair<String, Integer>> knownAddresses = new HashSet<>();
    /**
     * isLinkUsable skips any address in this set.
     */
    private final Set<Pair<String, Integer>> failedAddresses = new HashSet<>();

    private WebSocketLinkCache() {
        // An empty default skips parsing, so a first run starts with no links until the resolver
        // responds.
        String cache = BizConfig.getPreferences().getString(cacheKey(), "");
        NimLog.d(WebSocketLinkCache.class.getSimpleName(), "onGetLbsResponse from cache:" + cache);
        if (!TextUtils.isEmpty(cache)) {
            updateLinks(cache);
        }

        LbsResolver.getInstance().registerCallback(new NativeHighAvailableGetLbsResponseCallback() {
            @Override
            public void onGetLbsResponse(int code, String resp) {
                NimLog.d(WebSocketLinkCache.class.getSimpleName(), "onGetLbsResponse: " + code + " " + resp);
                // A non-200 response is ignored, so the current list and the cache stay in place.
                if (code != 200) {
                    return;
                }
                updateLinks(resp);
            }
        });
    }

    public synchronized LbsLinkRecord getCurrentLink() {
        while (!CollectionUtils.isEmpty(links)) {
            // For example, with 3 links and linkIndex 4, the link at position 1 is checked.
            LbsLinkRecord link = links.get(linkIndex % links.size());
            // With willResolve false, only the failedAddresses check applies.
            boolean usable = isLinkUsable(link, makePair(link.host, link.port), false);
            if (usable) {
                // Clears the failed mark and stamps the last-used time with the NimCore clock
                // before returning the link.
                link.setFailed(false);
                link.setLastUsed(NimCore.getClock().now());
                NimLog.d(WebSocketLinkCache.class.getSimpleName(), "getCurrentLink: " + link);
                return link;
            }
            linkIndex += 1;
        }
        NimLog.d(WebSocketLinkCache.class.getSimpleName(), "getCurrentLink null");
        return null;
    }

    private static Pair<String, Integer> makePair(String host, int port) {
        return new Pair<>(host, port);
    }

    public synchronized void updateLinks(String cache) {
        NimLog.d(WebSocketLinkCache.class.getSimpleName(), "onGetLbsResponse:" + cache);
        NimLog.d(WebSocketLinkCache.class.getSimpleName(), "onGetLbsResponse before update:" + CollectionUtils.describe(links));
        try {
            // Expects {"common":{"weblink":[...]}}; if either key is missing, the method returns
            // without touching the list or the cache.
            JSONObject jsonObject = new JSONObject(cache);
            JSONObject common = jsonObject.optJSONObject("common");
            if (common == null) {
                return;
            }
            JSONArray weblink = common.optJSONArray("weblink");
            if (weblink == null) {
                return;
            }
            // Parsed into a separate list first, so that a bad entry throws before the current
            // links are replaced.
            List<LbsLinkRecord> temp = new ArrayList<>();
            for (int i = 0; i < weblink.length(); i++) {
                temp.add(new LbsLinkRecord(weblink.getString(i)));
            }
            linkIndex = 0;
            links.clear();
            links.addAll(temp);
            // commit writes synchronously, and the response is stored only after every entry has
            // parsed.
            BizConfig.getPreferences().edit().putString(cacheKey(), cache).commit();
            lastConnected = new Pair<>(null, 0L);
        } catch (Throwable e) {
            NimLog.e(WebSocketLinkCache.class.getSimpleName(), "onGetLbsResponse:" + cache, e);
        }
        NimLog.d(WebSocketLinkCache.class.getSimpleName(), "onGetLbsResponse after update:" + CollectionUtils.describe(links));
    }

    public synchronized void onLinkConnectSucceed(String host, int port) {
        NimLog.d(WebSocketLinkCache.class.getSimpleName(), "onWebLinkConnectSucceed: " + host + " " + port);
        Pair<String, Integer> address = makePair(host, port);
        long timestamp = ClockUtils.elapsedRealtime();

        // A repeat success on the same address keeps the earlier timestamp, so the stamp marks the
        // first success of a run.
        if (address.equals(lastConnected.first)) {
            NimLog.d(WebSocketLinkCache.class.getSimpleName(), "onWebLinkConnectSucceed: " + address + " " + lastConnected.second + " -> " + timestamp);
        } else {
            lastConnected = new Pair<>(address, timestamp);
        }
    }

    public synchronized void onLinkConnectFailed(LbsLinkRecord link) {
        NimLog.d(WebSocketLinkCache.class.getSimpleName(), "onWebLinkConnectFailed:" + link);
        // Advances only when the reported link is the current one; a stale report about an
        // already-skipped link is logged and ignored.
        if (!CollectionUtils.isEmpty(links) && links.get(linkIndex % links.size()).matches(link)) {
            linkIndex += 1;
        } else {
            NimLog.e(WebSocketLinkCache.class.getSimpleName(), "failedLink mismatch: " + LbsLinkRecord.describe(link) + " " + CollectionUtils.describe(links));
        }
    }


    private synchronized boolean isLinkUsable(LbsLinkRecord link, Pair<String, Integer> address, boolean willResolve) {
        if (failedAddresses.contains(address)) {
            NimLog.e(WebSocketLinkCache.class.getSimpleName(), "getCurrentLink skip: " + link);
            return false;
        }

        // Only when willResolve is true, the host must pass IpUtils' check for the configured
        // address family; other families accept any host.
        if (willResolve) {
            String host = address.first;
            HighAvailableLBSService.AddressFamily addressFamily = LbsSettings.getInstance().toAddressFamily();
            if (addressFamily == HighAvailableLBSService.AddressFamily.kIPV4) {
                if (!IpUtils.isIpv4(host)) {
                    return false;
                }
            } else if (addressFamily == HighAvailableLBSService.AddressFamily.kIPV6) {
                if (!IpUtils.isIpv6(host)) {
                    return false;
                }
            }
        }
        return true;
    }
}
