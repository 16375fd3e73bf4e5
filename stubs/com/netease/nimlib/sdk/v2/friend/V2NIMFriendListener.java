// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.friend.V2NIMFriendListener.
package com.netease.nimlib.sdk.v2.friend;

public interface V2NIMFriendListener {
    void onFriendAdded(V2NIMFriend friend);
}
