// Stand-in for the NIM SDK's V2 API operation.
package com.netease.nimlib.v2.operation;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;

public abstract class V2Operation {
    private V2NIMFailureCallback failure;

    public abstract boolean checkValid(String behavior);

    /** V2 mode: the SDK was set up with initV2. */
    public boolean checkV2ModeValid(String operationName, String behavior) {
        return NIMClient.getSDKOptions().appKey != null;
    }

    public void setFailure(V2NIMFailureCallback failure) {
        this.failure = failure;
    }

    /** The API name the operation runs for (its error messages name it). */
    public abstract String getOperationName();

    public void notifyError(int code) {
        if (failure != null) {
            failure.onFailure(new V2NIMError(code, getOperationName() + " failed"));
        }
    }

    /** The operation itself travels with its requests and takes their answers. */
    public Object getContext() {
        return this;
    }
}
