/*
 * Bridges Flutter method-channel calls to the NIM SDK friend service. Each call to onMethodCall
 * looks up the SDK service and wraps the channel result in a ResultContinuation, so whichever SDK
 * callback fires completes that same Flutter call. Friend objects are flattened to plain maps by
 * friendToMap before being returned, since the channel carries maps and lists rather than SDK
 * types.
 */
package app.conversation.callback;

import android.content.Context;
import app.nim.converters.BaseService;
import app.nim.converters.ApiResult;
import app.nim.converters.NimCore;
import app.nim.converters.ResultContinuation;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.friend.V2NIMFriend;
import com.netease.nimlib.sdk.v2.friend.V2NIMFriendService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class FriendService extends BaseService {
    public final String tag;

    public FriendService(Context applicationContext, NimCore nimCore) {
        super(applicationContext, nimCore);
        this.tag = "FriendService";
        // Register this service's callback with the core
        nimCore.addCallback(new CoreCallback(this, null, 7));
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final void onMethodCall(String method, Map<String, Object> arguments, MethodChannel.Result result) {
        // The SDK service is fetched on every call instead of being cached in a field.
        V2NIMFriendService service = NIMClient.getService(V2NIMFriendService.class);
        // One continuation is shared by the success and failure callbacks of the call below, so
        // the channel result is answered through whichever of them the SDK invokes.
        ResultContinuation continuation = new ResultContinuation(result);
        switch (method) {
            case "addFriend":
                // The account id is read from the arguments without a check, so a missing key
                // passes null to the SDK.
                service.addFriend((String) arguments.get("accountId"), new NimSuccessCallback(continuation, 2),
                        new ConversationFailureCallback(continuation, 6));
                return;
            case "getFriendList":
                // Each SDK friend is converted in list order; an empty friend list still produces
                // a reply containing an empty list.
                service.getFriendList(friends -> {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (V2NIMFriend friend : friends) {
                        list.add(friendToMap(friend));
                    }
                    // The converted list is returned under the single key "friendList".
                    continuation.resumeWith(new ApiResult(0, MapsKt.mapOf(new Pair("friendList", list)), null, null, 12));
                }, new ConversationFailureCallback(continuation, 6));
                return;
            default:
                // Any method name other than the two above is reported back to Flutter as not
                // implemented.
                result.notImplemented();
        }
    }

    /**
     * Only the account id and create time are copied, so a friend with account "a1" becomes a
     * two-entry map of "a1" and its create time.
     */
    public static Map<String, Object> friendToMap(V2NIMFriend friend) {
        return MapsKt.mapOf(new Pair("accountId", friend.getAccountId()), new Pair("createTime", friend.getCreateTime()));
    }
}
