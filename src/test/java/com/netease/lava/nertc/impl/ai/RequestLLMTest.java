package com.netease.lava.nertc.impl.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.callbacks.DispatchTask;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nertcflutter.W_2;
import com.netease.nertcflutter.m0_2;
import com.netease.nertcflutter.w1_2;
import com.xiaomi.push.r2_2;

import io.flutter.plugin.common.BasicMessageChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** EngineApi.requestLLM (DispatchTask kind 16): the SDK answers through NERtcLLMCallbackWrapper. */
@RunWith(RobolectricTestRunner.class)
public class RequestLLMTest {
    final List<Object> replies = new ArrayList<>();

    DispatchTask request(String taskId, String text) {
        m0_2 request = new m0_2();
        request.a = 10086L;
        request.b = new W_2();
        request.b.a = taskId;
        request.b.d = text;
        r2_2 result = new r2_2();
        result.c = (BasicMessageChannel.Reply<Object>) replies::add;
        return new DispatchTask(new w1_2(), request, result, 16);
    }

    @Test
    public void anLlmRequestAnswersThroughTheWrapper() {
        request("task-1", "hello").run();
        // Outside a channel the AI service answers the request as out of state; the one reply is pigeon's
        // success envelope [result] of the result [taskId, code, message].
        assertEquals(Arrays.asList(Arrays.asList(Arrays.asList("task-1", (long) NERtcEx.ERR_INVALID_STATE,
                "requestLLM to 10086 failed: not in a channel"))), replies);
    }

    @Test
    public void anAnswerFromAnotherThreadIsDeliveredOnTheUiThread() throws Exception {
        Thread sdkThread = new Thread(request("task-2", "hi"));
        sdkThread.start();
        sdkThread.join();
        assertTrue(replies.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("task-2", ((List<?>) ((List<?>) replies.get(0)).get(0)).get(0));
    }

    @Test
    public void aRequestWithoutTaskIdIsAnErrorReply() {
        request(null, "hello").run();
        // The SDK refuses it, and the result cannot carry a null taskId: pigeon's error list.
        List<?> error = (List<?>) replies.get(0);
        assertEquals(3, error.size());
        assertTrue(((String) error.get(0)).contains("Nonnull field \"taskId\" is null."));
    }

    @Test
    public void aResultWithoutUserCallbackIsOnlyLogged() {
        new NERtcLLMCallbackWrapper(null).onLLMRequestResult("task-3", 0, "ok");
        assertTrue(replies.isEmpty());
    }
}
