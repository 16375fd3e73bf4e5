// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.storage.database.entity.DnsServer (a dns_server row).
package com.qiyukf.httpdns.storage.database.entity;

import com.qiyukf.httpdns.model.IpType;

public class DnsServer {
    private String networkType;
    private IpType networkEnvironment;
    private IpType useEnvironment;
    private String contentJson;
    private long createdAt;

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public IpType getNetworkEnvironment() {
        return networkEnvironment;
    }

    public void setNetworkEnvironment(IpType networkEnvironment) {
        this.networkEnvironment = networkEnvironment;
    }

    public IpType getUseEnvironment() {
        return useEnvironment;
    }

    public void setUseEnvironment(IpType useEnvironment) {
        this.useEnvironment = useEnvironment;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
