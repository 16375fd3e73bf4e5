/*
 * Marker type for upload listeners; it declares no methods.
 */
package com.alibaba.sdk.android.vod.upload.v2;

public interface UploadListener {
}
