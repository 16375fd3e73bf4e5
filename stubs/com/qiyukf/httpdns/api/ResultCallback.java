// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.api.ResultCallback (asynchronous resolution result).
package com.qiyukf.httpdns.api;

import com.qiyukf.httpdns.model.DomainInfo;

import java.util.Map;

public interface ResultCallback {
    void onResult(Map<String, DomainInfo> resultMap);
}
