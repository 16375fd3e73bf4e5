// Stand-in for the NIM SDK's com.netease.nimlib.sdk.v2.friend.V2NIMFriendService.
package com.netease.nimlib.sdk.v2.friend;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public interface V2NIMFriendService {
    void addFriendListener(V2NIMFriendListener listener);

    void removeFriendListener(V2NIMFriendListener listener);

    void addFriend(String accountId, V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure);

    void getFriendList(V2NIMSuccessCallback<List<V2NIMFriend>> success, V2NIMFailureCallback failure);

    /** Local service: every added account becomes a friend at once (no application round trip). */
    final class Local implements V2NIMFriendService {
        private final List<V2NIMFriendListener> listeners = new CopyOnWriteArrayList<>();
        private final Map<String, V2NIMFriend> friends = new ConcurrentHashMap<>();
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void addFriendListener(V2NIMFriendListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeFriendListener(V2NIMFriendListener listener) {
            listeners.remove(listener);
        }

        /** Fails with 191001 for an empty account and 104405 for one already a friend. */
        @Override
        public void addFriend(String accountId, V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
            if (accountId == null || accountId.isEmpty()) {
                failure.onFailure(new V2NIMError(191001, "parameter error"));
                return;
            }
            if (friends.containsKey(accountId)) {
                failure.onFailure(new V2NIMError(104405, "friend already exist"));
                return;
            }
            V2NIMFriend friend = new V2NIMFriend(accountId, System.currentTimeMillis());
            friends.put(accountId, friend);
            success.onSuccess(null);
            for (V2NIMFriendListener listener : listeners) {
                main.post(() -> listener.onFriendAdded(friend));
            }
        }

        @Override
        public void getFriendList(V2NIMSuccessCallback<List<V2NIMFriend>> success, V2NIMFailureCallback failure) {
            // Lists only the friends added through this instance. The NIM SDK's list also holds
            // friends synced from its server.
            success.onSuccess(new ArrayList<>(friends.values()));
        }
    }
}
