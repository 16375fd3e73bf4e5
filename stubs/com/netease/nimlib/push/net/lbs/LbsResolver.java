// Stand-in for the NIM SDK's LBS resolver.
package com.netease.nimlib.push.net.lbs;

import com.netease.nim.highavailable.HighAvailableTool;
import com.netease.nim.highavailable.NativeHighAvailableGetLbsResponseCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LbsResolver {
    private static final LbsResolver INSTANCE = new LbsResolver();
    /** The high-availability library's tool the links' hosts are resolved with. */
    private final HighAvailableTool tool = new HighAvailableTool(1L, 0);

    private final List<NativeHighAvailableGetLbsResponseCallback> callbacks = new CopyOnWriteArrayList<>();

    public static LbsResolver getInstance() {
        return INSTANCE;
    }

    /** Adds a listener for LBS responses. */
    public void registerCallback(NativeHighAvailableGetLbsResponseCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Asks the LBS for the links: the answer ({"common":{"weblink":[...]}}, code 200) lists the
     * web links of the setting nim.lbs.weblink ("host:port" comma separated), each host resolved
     * with HighAvailableTool (the device's family, its preferred address; a host that does not
     * resolve within 5 s leaves its link out); without the setting no LBS is known and nothing is
     * delivered. Returns whether an answer was delivered.
     */
    public boolean requestLbs() {
        String weblinks = System.getProperty("nim.lbs.weblink");
        if (weblinks == null || weblinks.trim().isEmpty()) {
            return false;
        }
        org.json.JSONArray links = new org.json.JSONArray();
        for (String link : weblinks.split(",")) {
            int colon = link.trim().lastIndexOf(':');
            if (colon <= 0) {
                continue;
            }
            try {
                HighAvailableTool.DnsResult dns = tool.queryHostIPSync(link.trim().substring(0, colon), HighAvailableTool.getAddrFamily(), 1000, 1);
                String address = HighAvailableTool.pickIpFromList(dns, HighAvailableTool.isIpv6Win());
                if (address != null) {
                    links.put((address.contains(":") ? "[" + address + "]" : address) + link.trim().substring(colon));
                }
            } catch (InterruptedException | java.util.concurrent.TimeoutException e) {
                // Left out, as a host that does not resolve.
            }
        }
        String response;
        try {
            response = new org.json.JSONObject().put("common", new org.json.JSONObject().put("weblink", links)).toString();
        } catch (org.json.JSONException e) {
            return false;
        }
        for (NativeHighAvailableGetLbsResponseCallback callback : callbacks) {
            callback.onGetLbsResponse(200, response);
        }
        return true;
    }

    /** Runs the resolver's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(LbsResolver target) {
    }
}
