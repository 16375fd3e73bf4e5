// Stand-in for the R8-merged class com.alibaba.sdk.android.vod.upload.model.a_2 (kind 1: the OSS credential provider of an OssUploadClient).
package com.alibaba.sdk.android.vod.upload.model;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.vod.upload.v2.core.OssUploadClient;

public final class a_2 extends OSSFederationCredentialProvider {
    public final Object source;
    public final int kind;

    public a_2(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    /** The client's current STS credentials, read on every call so a refreshed token is used. */
    @Override
    public OSSFederationToken getFederationToken() {
        return OssUploadClient.toFederationToken(((OssUploadClient) source).federationToken);
    }
}
