// Stand-in for the Qiyu SDK's HTTP-DNS options com.qiyukf.httpdns.core.CoreCallback (defaults: server ttl, no local DNS).
package com.qiyukf.httpdns.core;

public class CoreCallback {
    /** -1 never expires, a positive value overrides the server's ttl (seconds), anything else uses it. */
    public long ttl;
    public String localDnsServer;
    public boolean localDnsEnabled;
    public boolean dnsEnabled = true;

    public long getTtl() {
        return ttl;
    }

    public String getLocalDnsServer() {
        return localDnsServer;
    }

    public boolean isLocalDnsEnabled() {
        return localDnsEnabled;
    }

    public boolean isDnsEnabled() {
        return dnsEnabled;
    }

    /** Local DNS answers are merged only when local DNS is on. */
    public boolean shouldMerge(String domain) {
        return localDnsEnabled && domain != null;
    }

    @Override
    public String toString() {
        return "{ttl=" + ttl + ", localDnsServer=" + localDnsServer + ", localDnsEnabled=" + localDnsEnabled
                + ", dnsEnabled=" + dnsEnabled + "}";
    }

    public static final class Builder {
        public static CoreCallback defaults() {
            return new CoreCallback();
        }
    }
}
