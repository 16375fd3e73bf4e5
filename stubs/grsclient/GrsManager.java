// Stand-in for HMS GRS's cache manager: the stored answers, the in-memory URL cache and the expiry times.
package grsclient;

import com.huawei.hms.framework.network.grs.g.h_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GrsManager {
    /** GRS parameter key → {service name → {url key → url}}. */
    public static final ConcurrentHashMap cacheMap = new ConcurrentHashMap(16);

    public GrsStorage spStore;
    /** GRS parameter key → expiry time in ms. */
    public final Map<String, Long> cacheTime = new ConcurrentHashMap<>(16);
    public h_2 requestDispatcher;
    public int requestTimeout;
}
