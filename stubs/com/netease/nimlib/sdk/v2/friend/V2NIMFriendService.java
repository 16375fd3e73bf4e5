// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.friend.V2NIMFriendService.
package com.netease.nimlib.sdk.v2.friend;

public interface V2NIMFriendService {
    void removeFriendListener(V2NIMFriendListener listener);
}
