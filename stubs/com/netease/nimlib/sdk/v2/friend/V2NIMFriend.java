// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.friend.V2NIMFriend.
package com.netease.nimlib.sdk.v2.friend;

public class V2NIMFriend {
    private final String accountId;
    private final long createTime;

    public V2NIMFriend(String accountId, long createTime) {
        this.accountId = accountId;
        this.createTime = createTime;
    }

    public String getAccountId() {
        return accountId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
