package com.alibaba.sdk.android.vod.upload.v2;

/**
 * 上传类型
 */
public enum UploadKind {
    /** 创建视频 */
    CREATE_VIDEO,
    /** 刷新凭证续传视频 */
    REFRESH_VIDEO,
    /** 创建图片 */
    CREATE_IMAGE
}
