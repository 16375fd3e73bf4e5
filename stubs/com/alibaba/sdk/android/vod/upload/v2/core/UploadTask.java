// Stand-in for a merged SDK holder (package of the VOD upload core): the recorder state stream's callback slot.
package com.alibaba.sdk.android.vod.upload.v2.core;

public final class UploadTask {
    public Object callback;
}
