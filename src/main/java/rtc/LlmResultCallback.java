package rtc;

import com.netease.lava.nertc.sdk.ai.NERtcLLMRequestCallback;
import com.netease.nertcflutter.X_2;
import com.xiaomi.push.r2_2;

/** Delivers the NERtc LLM request result (taskId, code, message) to the Dart side's pending result. */
public final class LlmResultCallback implements NERtcLLMRequestCallback {
    public final r2_2 result;
    public final int kind;

    public LlmResultCallback(r2_2 result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onLLMRequestResult(String taskId, int code, String msg) {
        X_2 asyncResult = new X_2();
        asyncResult.a = taskId;
        asyncResult.b = (long) code;
        asyncResult.c = msg;
        result.j(asyncResult);
    }
}
