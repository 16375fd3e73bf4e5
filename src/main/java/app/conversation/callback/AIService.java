/*
 * Answers only proxyAIModelCall on the Flutter channel, by forwarding it to the NIM SDK's
 * V2NIMAIService and replying to Dart with an ApiResult map; the model's content arrives later as
 * an event.
 */
package app.conversation.callback;

import android.content.Context;

import app.nim.converters.ApiResult;
import app.nim.converters.BaseService;
import app.nim.converters.NimCore;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.ai.V2NIMAIService;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * The AI calls (proxyAIModelCall) under the name AIService; the answers come as onProxyAIModelCall
 * events from the AI listener its core callback registers.
 */
public final class AIService extends BaseService {
    public final String tag;

    public AIService(Context applicationContext, NimCore nimCore) {
        super(applicationContext, nimCore);
        this.tag = "AIService";
        nimCore.addCallback(new CoreCallback(this, null, 1));
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public void onMethodCall(String method, Map<String, Object> arguments, MethodChannel.Result result) {
        // A null arguments map or a non-string accountId or text throws before the SDK is called.
        if ("proxyAIModelCall".equals(method)) {
            // Both outcomes use result.success, so an SDK error reaches Dart as an ApiResult map
            // with its code and description, never as a channel error.
            NIMClient.getService(V2NIMAIService.class).proxyAIModelCall((String) arguments.get("accountId"),
                    (String) arguments.get("text"), ignored -> result.success(ApiResult.SUCCESS.toMap()),
                    error -> result.success(new ApiResult(error.getCode(), null, error.getDesc(), null, 10).toMap()));
            return;
        }
        result.notImplemented();
    }
}
