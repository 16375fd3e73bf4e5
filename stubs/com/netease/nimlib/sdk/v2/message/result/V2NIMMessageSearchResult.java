// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.message.result.V2NIMMessageSearchResult.
package com.netease.nimlib.sdk.v2.message.result;

import com.netease.nimlib.sdk.v2.message.V2NIMMessage;

import java.util.List;

public class V2NIMMessageSearchResult {
    private final List<V2NIMMessage> items;

    public V2NIMMessageSearchResult(List<V2NIMMessage> items) {
        this.items = items;
    }

    public List<V2NIMMessage> getItems() {
        return items;
    }
}
