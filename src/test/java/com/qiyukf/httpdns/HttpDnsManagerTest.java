/*
 * Drives the HTTP-DNS manager against a local DNS server that each test starts, with system
 * properties pointing the SDK at it. The After method stops that server and clears both
 * properties, so no later test inherits them. Lookups are answered asynchronously: awaitIp polls
 * the manager until a cached answer appears. The tests also read the SQLite cache row a fetch
 * leaves, check that DnsServer rows are upserted per network type, and check how DomainInfo parses
 * a reply and judges its freshness.
 */
package com.qiyukf.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qiyukf.httpdns.model.DomainInfo;
import com.qiyukf.httpdns.model.IpType;
import com.qiyukf.httpdns.standin.LocalHttpDnsServer;
import com.qiyukf.httpdns.storage.database.entity.DnsServer;
import com.qiyukf.httpdns.storage.database.manager.DnsServerManager;
import com.qiyukf.httpdns.storage.sqlite.DnsCacheOpenHelper;
import com.qiyukf.httpdns.util.NetworkUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.valvovex.wanqia.DartDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import qiyu.plugin.QiyuPluginTest;

/** The Qiyu SDK's server host, resolved through HttpDnsManager against the local HTTP-DNS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsManagerTest {
    /**
     * Set only by tests that start a server; stop checks it for null so a test that failed before
     * starting one still tears down cleanly.
     */
    private LocalHttpDnsServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("qiyu.httpdns.server");
        System.clearProperty("qiyu.server.host");
    }

    /**
     * Polls getServerIp up to 200 times, 25 ms apart, about 5 s in all, and returns the first
     * non-null answer or null on timeout; a null answer means nothing is cached yet for that name.
     */
    private static String awaitIp(String name) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            String ip = HttpDnsManager.getInstance().getServerIp(name);
            if (ip != null) {
                return ip;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void sdkHostIsResolvedAndCachedInTheDatabase() throws Exception {
        server = LocalHttpDnsServer.start(Map.of("cs-a.example.test", "127.1.2.3"));
        System.setProperty("qiyu.server.host", "cs-a.example.test");
        DartDriver driver = QiyuPluginTest.consentedDriver();
        driver.call(QiyuPluginTest.CHANNEL, "openSession", QiyuPluginTest.open("key-1"));
        // Asked once at init (or by the page), answered from the cache once the fetch is back; a URL finds the same entry.
        Unicorn.getServerIp();
        assertEquals("127.1.2.3", awaitIp("https://cs-a.example.test"));
        assertEquals("127.1.2.3", Unicorn.getServerIp());
        SQLiteDatabase db = new DnsCacheOpenHelper(HttpDnsManager.getInstance().getContext()).getReadableDatabase();
        // The cache row is keyed by the bare host and holds the answer as JSON text, so a
        // substring check on the IP is enough.
        try (Cursor cursor = db.rawQuery("SELECT content_json FROM dns_cache_item WHERE host = ?", new String[]{"cs-a.example.test"})) {
            assertTrue(cursor.moveToFirst());
            assertTrue(cursor.getString(0).contains("127.1.2.3"));
        }
        // The server in use is remembered per network type.
        DnsServer row = DnsServerManager.getInstance().queryByNetworkType(NetworkUtils.getNetworkType());
        // The row records the server's port as a quoted JSON string, which ties it to the server
        // this test started.
        assertTrue(row.getContentJson().contains("\"port\":\"" + server.port() + "\""));
    }

    @Test
    public void unknownNamesStayUnresolvedAndServerRowsAreUpdatedInPlace() throws Exception {
        server = LocalHttpDnsServer.start(Map.of());
        HttpDnsManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        // The server maps no names, so the first call returns null, and 300 ms later, after any
        // background fetch, the name still has no answer.
        assertNull(HttpDnsManager.getInstance().getServerIp("nobody.example.test"));
        Thread.sleep(300);
        assertNull(HttpDnsManager.getInstance().getServerIp("nobody.example.test"));

        DnsServer first = new DnsServer();
        first.setNetworkType("wifi-t");
        first.setNetworkEnvironment(IpType.IPV4);
        first.setUseEnvironment(IpType.IPV6);
        first.setContentJson("[1]");
        first.setCreatedAt(100L);
        // createOrUpdate keys on network type: the second call with the same type replaces the
        // content, and the query returns the second JSON, not a second row.
        DnsServerManager.getInstance().createOrUpdate(first);
        first.setContentJson("[2]");
        first.setCreatedAt(200L);
        DnsServerManager.getInstance().createOrUpdate(first);
        DnsServer stored = DnsServerManager.getInstance().queryByNetworkType("wifi-t");
        assertEquals("[2]", stored.getContentJson());
        assertEquals(IpType.IPV6, stored.getUseEnvironment());
        // created_at keeps the first insert's time.
        assertEquals(100L, stored.getCreatedAt());
    }

    @Test
    public void answersNearExpiryBeforeTheyExpire() {
        // A refreshTime 9.5 s ago with a 10 s ttl leaves 0.5 s of life, which counts as near
        // expiry but not yet expired.
        long refreshed = System.currentTimeMillis() - 9_500L;
        // "bad" is dropped from a.test's IPs and b.test, whose only entry "x" is not an IP, yields
        // no DomainInfo at all, so one info with one IPv4 address remains.
        List<DomainInfo> infos = DomainInfo.parseList("{\"data\":{\"a.test\":{\"ip\":[\"127.0.10.1\",\"bad\"],\"ttl\":10,\"refreshTime\":"
                + refreshed + "},\"b.test\":{\"ip\":[\"x\"]}}}", "wifi");
        assertEquals(1, infos.size());
        DomainInfo info = infos.get(0);
        assertEquals(List.of("127.0.10.1"), info.getIpv4Ips());
        assertTrue(info.isNearExpiry());
        assertFalse(info.isCacheExpired());
    }
}
