// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.storage.V2NIMUploadFileTask.
package com.netease.nimlib.sdk.v2.storage;

public interface V2NIMUploadFileTask {
    String getTaskId();
}
