// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.fetch.DomainFetcher (asks the HTTP-DNS server named by the setting "qiyu.httpdns.server", host:port).
package com.qiyukf.httpdns.fetch;

import android.text.TextUtils;

import com.qiyukf.httpdns.domain.DomainStore;
import com.qiyukf.httpdns.model.DomainInfo;
import com.qiyukf.httpdns.model.IpType;
import com.qiyukf.httpdns.model.ServerAddress;
import com.qiyukf.httpdns.storage.database.entity.DnsServer;
import com.qiyukf.httpdns.storage.database.manager.DnsServerManager;
import com.qiyukf.httpdns.util.HttpDnsLog;
import com.qiyukf.httpdns.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DomainFetcher {
    private static final DomainFetcher INSTANCE = new DomainFetcher();

    public static DomainFetcher getInstance() {
        return INSTANCE;
    }

    /** The server in use for this network: the setting, remembered in dns_server; null when none is set. */
    public ServerAddress server(String networkType, String setting) {
        if (TextUtils.isEmpty(setting) || setting.lastIndexOf(':') <= 0) {
            return null;
        }
        int colon = setting.lastIndexOf(':');
        ServerAddress address = new ServerAddress(setting.substring(0, colon), setting.substring(colon + 1), "ipv4");
        DnsServer row = new DnsServer();
        row.setNetworkType(networkType);
        row.setNetworkEnvironment(IpType.IPV4);
        row.setUseEnvironment(IpType.IPV4);
        row.setContentJson("[" + address + "]");
        row.setCreatedAt(System.currentTimeMillis());
        DnsServerManager.getInstance().createOrUpdate(row);
        return address;
    }

    /** Asks the server for these domains; keeps and returns the answers. */
    public List<DomainInfo> fetch(List<String> domains) {
        if (domains == null || domains.isEmpty()) {
            return Collections.emptyList();
        }
        String networkType = NetworkUtils.getNetworkType();
        // Read once: the setting may change between two reads.
        String setting = System.getProperty("qiyu.httpdns.server");
        ServerAddress address = server(networkType, setting);
        if (address == null) {
            return Collections.emptyList();
        }
        String port = setting.substring(setting.lastIndexOf(':') + 1);
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://" + address.getHostForUrl(address.getHost().indexOf(':') >= 0) + ":" + port
                    + "/d?dn=" + URLEncoder.encode(TextUtils.join(",", domains), "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) {
                return Collections.emptyList();
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            List<DomainInfo> infos = DomainInfo.parseList(body.toString("UTF-8"), networkType);
            for (DomainInfo info : infos) {
                info.applyIpType(IpType.IPV4);
                DomainStore.getInstance().put(info);
            }
            return infos;
        } catch (Exception e) {
            HttpDnsLog.logger.error("[DomainFetcher]fetch, error: ", e);
            return Collections.emptyList();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Fetches every cached domain of every network again. */
    public void fetchAll() {
        List<String> domains = new ArrayList<>();
        for (Object cache : DomainStore.getInstance().getNetworkCache().values()) {
            domains.addAll(((Map<String, ?>) cache).keySet());
        }
        fetch(domains);
    }

    /** Fetches the current network's cached domains again. */
    public void refreshNetwork() {
        fetch(DomainStore.getInstance().queryDomains(NetworkUtils.getNetworkType()));
    }
}
