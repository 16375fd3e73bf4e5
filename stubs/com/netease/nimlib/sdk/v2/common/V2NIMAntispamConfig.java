// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.common.V2NIMAntispamConfig.
package com.netease.nimlib.sdk.v2.common;

public class V2NIMAntispamConfig {
    private String antispamBusinessId;

    public String getAntispamBusinessId() {
        return antispamBusinessId;
    }

    public void setAntispamBusinessId(String antispamBusinessId) {
        this.antispamBusinessId = antispamBusinessId;
    }
}
