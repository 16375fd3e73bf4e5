/*
 * Holds the HTTP DNS answer for one domain: the IPv4 and IPv6 addresses a server returned, the
 * useIps list of addresses actually handed out, and the timing data used to judge staleness.
 * parseList reads a JSON response whose "data" object maps each domain name to its record,
 * building one instance per usable record through parseOne. applyIpType then fills useIps from the
 * address family the network supports, and mergeLocalDnsIps can append addresses from
 * LocalDnsUtils.queryLocalDns. isCacheExpired and isNearExpiry compare refreshTime plus a TTL in
 * seconds against the clock, and Parcelable support writes and reads every field in one fixed
 * order.
 */
package com.qiyukf.httpdns.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qiyukf.httpdns.HttpDnsManager;
import com.qiyukf.httpdns.log.HttpDnsLogger;
import com.qiyukf.httpdns.util.CollectionUtils;
import com.qiyukf.httpdns.util.HttpDnsLog;
import com.qiyukf.httpdns.util.IpUtils;
import com.qiyukf.httpdns.util.LocalDnsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable and unsynchronized as a whole; only the address lists are wrapped with
 * Collections.synchronizedList, so individual list operations are synchronized but sequences of
 * field updates are not.
 */
public final class DomainInfo implements Parcelable {

    private String domain;
    private List<String> ipv4Ips;
    private List<String> ipv6Ips;
    /**
     * Addresses to hand out. It is filled either from the server's "useIp" array or by applyIpType
     * and the merge methods, and it may still be null when nothing has been chosen.
     */
    private List<String> useIps;
    /**
     * Milliseconds since the epoch when the record was obtained; the expiry checks add the TTL in
     * milliseconds to this value.
     */
    private long refreshTime;
    /**
     * Server TTL in seconds, or -2 when the response omitted "ttl"; it is used only when the
     * configured TTL is not positive.
     */
    private long ttl;
    private String prefer;
    private boolean score;
    private int scoreDelay;
    private int ipv4ScoreDelay;
    /**
     * Distinguishes an empty entry waiting on a refresh from one that must be fetched; see
     * needsFetch and isNeedRefresh.
     */
    private boolean needsRefresh;
    private String networkType;
    /**
     * The record's own JSON object as received, kept only so it survives parceling; it is never
     * read back here.
     */
    private String rawJson;

    public static final Creator<DomainInfo> CREATOR = new Creator<DomainInfo>() {
        @Override
        public DomainInfo createFromParcel(Parcel in) {
            return new DomainInfo(in);
        }

        @Override
        public DomainInfo[] newArray(int size) {
            return new DomainInfo[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field in
     * one place without the other shifts every later read.
     */
    public DomainInfo(Parcel in) {
        this.domain = in.readString();
        this.ipv4Ips = in.createStringArrayList();
        this.ipv6Ips = in.createStringArrayList();
        this.useIps = in.createStringArrayList();
        this.ttl = in.readLong();
        this.refreshTime = in.readLong();
        this.score = in.readByte() != 0;
        this.prefer = in.readString();
        this.ipv4ScoreDelay = in.readInt();
        this.scoreDelay = in.readInt();
        this.needsRefresh = in.readByte() != 0;
        this.networkType = in.readString();
        this.rawJson = in.readString();
    }

    /**
     * Wraps the source's lists with Collections.synchronizedList rather than copying their
     * elements, so both instances share the same backing lists. A null source leaves every field
     * at its default, and an empty source list leaves the matching field null.
     */
    public DomainInfo(DomainInfo info) {
        if (info == null) {
            return;
        }
        this.domain = info.domain;
        this.ttl = info.ttl;
        this.refreshTime = info.refreshTime;
        this.prefer = info.prefer;
        this.score = info.score;
        this.ipv4ScoreDelay = info.ipv4ScoreDelay;
        this.scoreDelay = info.scoreDelay;
        this.needsRefresh = info.needsRefresh;
        this.networkType = info.networkType;
        this.rawJson = info.rawJson;

        if (info.ipv4Ips != null && !info.ipv4Ips.isEmpty()) {
            this.ipv4Ips = Collections.synchronizedList(info.ipv4Ips);
        }

        if (info.ipv6Ips != null && !info.ipv6Ips.isEmpty()) {
            this.ipv6Ips = Collections.synchronizedList(info.ipv6Ips);
        }

        if (info.useIps != null && !info.useIps.isEmpty()) {
            this.useIps = Collections.synchronizedList(info.useIps);
        }

    }

    public DomainInfo() {

    }

    /**
     * Returns the "data" object of the response, or null for an empty string, malformed JSON or a
     * missing or non-object "data" field, so callers need only one null check.
     */
    private static JSONObject extractData(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            return json.optJSONObject("data");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Builds one entry from a per-domain JSON record, keeping only strings that IpUtils accepts as
     * IPv4 (from "ip") or IPv6 (from "ipv6"). Returns null when neither family yields an address,
     * even if "useIp" had entries.
     */
    private static DomainInfo parseOne(JSONObject jsonObject, String domain) {
        if (jsonObject == null) {
            return null;
        }

        // A missing "ttl" becomes -2, so unless a positive TTL is configured, isCacheExpired
        // computes -2 * 1000 + refreshTime, which is already in the past.
        long ttl = jsonObject.optLong("ttl", -2L);
        long refreshTime = jsonObject.optLong("refreshTime");
        String prefer = jsonObject.optString("prefer");
        boolean score = jsonObject.optBoolean("score");
        int ipv4scoreDelay = jsonObject.optInt("ipv4ScoreDelay");
        JSONArray ipArray = jsonObject.optJSONArray("ip");
        JSONArray ipv6Array = jsonObject.optJSONArray("ipv6");
        JSONArray useIpArray = jsonObject.optJSONArray("useIp");
        String networkType = jsonObject.optString("networkType");
        DomainInfo domainInfo = new DomainInfo();
        domainInfo.rawJson = jsonObject.toString();

        // A missing or zero "refreshTime" means the record is fresh now, so its TTL starts
        // counting from parse time.
        domainInfo.refreshTime = refreshTime != 0 ? refreshTime : System.currentTimeMillis();
        domainInfo.domain = domain;
        domainInfo.prefer = prefer;
        domainInfo.score = score;
        domainInfo.ipv4ScoreDelay = ipv4scoreDelay;
        domainInfo.networkType = networkType;

        List<String> ipv4Ips = new ArrayList<>();
        List<String> ipv6Ips = new ArrayList<>();
        List<String> useIps = new ArrayList<>();
        domainInfo.ttl = ttl;

        // Lists stay null rather than empty when no valid address is found, which matches how the
        // copy constructor and Parcel reading leave them.
        if (ipv6Array != null && ipv6Array.length() > 0) {
            int size = ipv6Array.length();
            for (int i = 0; i < size; i++) {
                String ipv6 = ipv6Array.optString(i);
                if (!TextUtils.isEmpty(ipv6) && IpUtils.isIpv6(ipv6)) {
                    ipv6Ips.add(ipv6);
                }
            }
            if (!ipv6Ips.isEmpty()) {
                domainInfo.ipv6Ips = Collections.synchronizedList(ipv6Ips);
            }
        }

        if (ipArray != null && ipArray.length() > 0) {
            int size = ipArray.length();
            for (int i = 0; i < size; i++) {
                String ip = ipArray.optString(i);

                if (!TextUtils.isEmpty(ip) && IpUtils.isIpv4(ip)) {
                    ipv4Ips.add(ip);
                }
            }
            if (!ipv4Ips.isEmpty()) {
                domainInfo.ipv4Ips = Collections.synchronizedList(ipv4Ips);
            }
        }

        // "useIp" entries are taken without address validation, and an all-empty array is ignored
        // because setUseIps skips empty lists.
        if (useIpArray != null && useIpArray.length() > 0) {
            int size = useIpArray.length();
            for (int i = 0; i < size; i++) {
                useIps.add(useIpArray.optString(i));
            }
            domainInfo.setUseIps(useIps);
        }

        // Checks the local lists, not the fields, so one valid address in either family is enough
        // to keep the entry.
        if (ipv4Ips.isEmpty() && ipv6Ips.isEmpty()) {
            return null;
        }

        return domainInfo;
    }

    /**
     * Never returns null: empty input, unparsable JSON or no "data" give an empty immutable list,
     * and non-object values under a domain key are skipped. Order follows the JSON object's key
     * iteration.
     */
    public static List<DomainInfo> parseList(String jsonStr, String networkType) {
        if (TextUtils.isEmpty(jsonStr)) {
            return Collections.emptyList();
        }

        List<DomainInfo> domainInfoList = new ArrayList<>();
        JSONObject data = extractData(jsonStr);
        if (data == null) {
            return Collections.emptyList();
        }
        Iterator<String> itor = data.keys();
        while (itor.hasNext()) {
            String domain = itor.next();
            JSONObject jsonObject = data.optJSONObject(domain);
            if (jsonObject == null) {
                continue;
            }
            DomainInfo domainInfo = parseOne(jsonObject, domain);
            if (domainInfo != null) {
                // The caller's network type replaces any "networkType" read from the record, tying
                // the entry to the network it was fetched on.
                domainInfo.networkType = networkType;
                domainInfoList.add(domainInfo);
            }
        }
        return domainInfoList;
    }

    /**
     * Chooses which addresses useIps exposes for the current network; a blank domain leaves the
     * entry untouched, needsRefresh included.
     */
    public void applyIpType(IpType ipType) {
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        switch (ipType) {
            // IPV4 and IPV6 replace useIps only when that family's list is non-empty; otherwise
            // setUseIps ignores the call and the previous useIps remains.
            case IPV4:
                setUseIps(ipv4Ips);
                break;
            case IPV6:
                setUseIps(ipv6Ips);
                break;
            // Dual stack appends both families to the existing useIps, preferred family first and
            // without duplicates. For example, with prefer "ipv6", v6 [a] and v4 [b], an empty
            // useIps becomes [a, b].
            case IP_DUAL_STACK:
                if (TextUtils.equals(prefer, "ipv6")) {
                    mergeIpv6Ips();
                    mergeIpv4Ips();
                } else {
                    mergeIpv4Ips();
                    mergeIpv6Ips();
                }
                break;
        }
        // Marks the entry as settled after any address selection, which changes the outcome of
        // needsFetch and isNeedRefresh.
        needsRefresh = false;
    }

    /**
     * Ignores null or empty input, so this can never clear useIps; the given list is wrapped, not
     * copied.
     */
    public void setUseIps(List<String> ips) {
        if (ips == null || ips.isEmpty()) {
            return;
        }
        this.useIps = Collections.synchronizedList(ips);
    }

    public void setScoreDelay(int delay) {
        this.scoreDelay = delay;
    }

    /**
     * Linear scan, so each merge costs the length of useIps for every candidate address.
     */
    private boolean containsUseIp(String ip) {
        return useIps != null && !useIps.isEmpty() && useIps.contains(ip);
    }

    /**
     * Appends IPv4 addresses not already present, keeping the existing order of useIps ahead of
     * them.
     */
    private void mergeIpv4Ips() {
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        if (useIps == null) {
            useIps = com.netease.nimlib.amazonaws.regions.a_2.j();
        }
        if (ipv4Ips != null && !ipv4Ips.isEmpty()) {
            for (String ip : ipv4Ips) {
                if (!containsUseIp(ip)) {
                    useIps.add(ip);
                }
            }
        }
    }

    private void mergeIpv6Ips() {
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        if (useIps == null) {
            useIps = com.netease.nimlib.amazonaws.regions.a_2.j();
        }
        if (ipv6Ips != null && !ipv6Ips.isEmpty()) {
            for (String ip : ipv6Ips) {
                if (!containsUseIp(ip)) {
                    useIps.add(ip);
                }
            }
        }
    }

    // 合并 localdns 解析结果
    public void mergeLocalDnsIps() {
        // Queries addresses for the domain through LocalDnsUtils and either adopts that list as
        // useIps when none exists or appends only the new addresses. An empty or null result
        // changes nothing.
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        List<String> localIps = LocalDnsUtils.queryLocalDns(domain);
        if (localIps == null || localIps.size() == 0) {
            return;
        }

        HttpDnsLogger.info("mergeLocalDNSResult ,get LocalDns ips: " + localIps.toString());
        if (useIps == null) {
            useIps = Collections.synchronizedList(localIps);
        } else {
            for (String ip : localIps) {
                if (!containsUseIp(ip)) {
                    useIps.add(ip);
                }
            }
        }
    }

    public boolean isScore() {
        return score;
    }

    public String getDomain() {
        return domain;
    }

    public List<String> getIpv4Ips() {
        return ipv4Ips;
    }

    public List<String> getIpv6Ips() {
        return ipv6Ips;
    }

    public List<String> getUseIps() {
        return useIps;
    }

    /**
     * A configured TTL of -1 disables expiry entirely; a positive configured TTL overrides the
     * server's; any other value falls back to the record's ttl. For example, ttl 60 and
     * refreshTime T expire once the clock reaches T + 60000 ms.
     */
    public boolean isCacheExpired() {
        long userDefinedTtl = HttpDnsManager.getInstance().getOptions().getTtl();
        if (userDefinedTtl == -1L) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long unitTtl = userDefinedTtl > 0 ? userDefinedTtl : ttl;
        if (HttpDnsLog.logger.isDebugEnabled()) {
            HttpDnsLog.logger.debug("[DomainInfo]isCacheExpires domain: " + domain + " ,userDefinedTll : " + userDefinedTtl
                    + " ,ttl: " + ttl + ", refreshTime : " + refreshTime + " , currentTime : " + currentTime);
        }
        return (unitTtl * 1000 + refreshTime) <= currentTime;
    }

    public boolean isNearExpiry() {
        long userDefinedTtl = HttpDnsManager.getInstance().getOptions().getTtl();
        if (userDefinedTtl == -1L) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long unitTtl = userDefinedTtl > 0 ? userDefinedTtl : ttl;
        // Same TTL choice as isCacheExpired but at 90 percent of it: with ttl 60 and refreshTime
        // T, this becomes true at T + 54000 ms, ahead of real expiry.
        return (unitTtl * 1000 * 0.9 + refreshTime) <= currentTime;
    }

    /** True when the entry holds no addresses and is not waiting on a refresh. */
    public boolean needsFetch() {
        return CollectionUtils.isEmpty(useIps) && !needsRefresh;
    }

    public boolean isNeedRefresh() {
        // True only when there are no addresses and a refresh has been requested, the mirror of
        // needsFetch.
        return CollectionUtils.isEmpty(useIps) && needsRefresh;
    }


    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public String getPrefer() {
        return prefer;
    }

    public int getIpv4ScoreDelay() {
        return ipv4ScoreDelay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Writes with the same keys parseOne reads ("ip", "ipv6", "useIp", "ttl", "refreshTime"
        // and so on), leaving out empty lists; scoreDelay, needsRefresh and rawJson are not
        // included.
        JSONObject obj = new JSONObject();
        try {
            obj.put("domain", domain);
            obj.put("refreshTime", refreshTime);
            obj.put("score", score);
            obj.put("prefer", prefer);
            obj.put("ipv4ScoreDelay", ipv4ScoreDelay);
            obj.put("networkType", networkType);
            obj.put("ttl", ttl);
            if (!CollectionUtils.isEmpty(ipv4Ips)) {
                obj.put("ip", new JSONArray(ipv4Ips));
            }
            if (!CollectionUtils.isEmpty(ipv6Ips)) {
                obj.put("ipv6", new JSONArray(ipv6Ips));
            }
            if (!CollectionUtils.isEmpty(useIps)) {
                obj.put("useIp", new JSONArray(useIps));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }

    public String getNetworkType() {
        return networkType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the contract read back by the Parcel constructor; writeStringList accepts
        // null lists, and createStringArrayList then reads them back as null.
        dest.writeString(domain);
        dest.writeStringList(ipv4Ips);
        dest.writeStringList(ipv6Ips);
        dest.writeStringList(useIps);
        dest.writeLong(ttl);
        dest.writeLong(refreshTime);
        dest.writeByte((byte) (score ? 1 : 0));
        dest.writeString(prefer);
        dest.writeInt(ipv4ScoreDelay);
        dest.writeInt(scoreDelay);
        dest.writeByte((byte) (needsRefresh ? 1 : 0));
        dest.writeString(networkType);
        dest.writeString(rawJson);
    }
}
