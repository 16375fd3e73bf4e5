/*
 * Settings the uploader reads: token provider, OSS region and retry limit.
 */
package com.alibaba.sdk.android.vod.upload.v2;

import auth.AuthProvider;

/**
 * VOD 上传 SDK 配置
 */
public final class UploadConfig {
    public AuthProvider tokenProvider;
    public String region;
    public int maxRetryCount;
}
