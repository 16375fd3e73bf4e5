package app.conversation.callback

import com.netease.nimlib.sdk.v2.friend.V2NIMFriend
import com.netease.nimlib.sdk.v2.friend.V2NIMFriendListener
import kotlinx.coroutines.channels.ProducerScope

/** Sends the SDK's friend events into FriendService's flow as (event name, arguments). */
class FriendListener(private val owner: FriendService, private val scope: ProducerScope<Any?>) : V2NIMFriendListener {
    override fun onFriendAdded(friend: V2NIMFriend) {
        scope.trySend(Pair("onFriendAdded", FriendService.friendToMap(friend)))
    }
}
