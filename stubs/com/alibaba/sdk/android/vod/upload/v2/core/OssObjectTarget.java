// Stand-in for Aliyun VOD upload v2's OSS upload address (endpoint, bucket and object key).
package com.alibaba.sdk.android.vod.upload.v2.core;

public final class OssObjectTarget {
    /** e.g. "https://oss-cn-shanghai.aliyuncs.com". */
    public final String endpoint;
    public final String bucket;
    public final String objectKey;

    public OssObjectTarget(String endpoint, String bucket, String objectKey) {
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.objectKey = objectKey;
    }
}
