// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.api.CacheManager (type only: HttpDnsManager holds one).
package com.qiyukf.httpdns.api;

public interface CacheManager {
}
