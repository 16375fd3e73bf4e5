/*
 * Holds one mutable string value and nothing else.
 */
package com.alibaba.sdk.android.vod.upload.v2.core;

public final class UploadTag {
    public String value;
}
