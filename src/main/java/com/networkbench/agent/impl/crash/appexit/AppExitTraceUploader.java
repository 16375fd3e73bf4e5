/*
 * Runs one upload round. It drains the queue, builds payloads and sends each payload's text and
 * attachments through the connection. Success is recorded only when the response succeeds and the
 * ack write also succeeds. A failed response with status 460, 462, 464 or -1 is acked and not
 * retried. Every other outcome puts that payload's traces back at the front of the queue.
 */
package com.networkbench.agent.impl.crash.appexit;

import android.content.Context;

import com.networkbench.agent.impl.harvest.HarvestConnection;
import com.networkbench.agent.impl.harvest.response.UploadResponse;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.List;

/**
 * 退出跟踪上传器
 * <p>
 * 取出队列中的跟踪，打包后上报；
 * 上传成功或返回 460/462/464/-1 时写入 ack，其余情况把 traces 放回队列以便下次继续上传。
 */
public final class AppExitTraceUploader {

    private AppExitTraceUploader() {
    }

    /**
     * 执行一轮退出跟踪上传
     *
     * @param connection 用于发送的 HarvestConnection，为 null 时不执行
     */
    public static void upload(HarvestConnection connection) {
        // Without a connection nothing is drained, so queued traces wait for a later round.
        if (connection == null) {
            return;
        }

        // Draining up front means traces added during this round stay queued for the next one and
        // are not sent twice.
        List<AppExitTrace> traces = AppExitTraceQueue.getInstance().drainTraces();
        if (traces.isEmpty()) {
            return;
        }

        List<AppExitPayloadBuilder.Payload> payloads = AppExitPayloadBuilder.buildPayloads(traces);
        if (payloads.isEmpty()) {
            // If nothing could be packed, all drained traces are restored unchanged.
            AppExitTraceQueue.getInstance().restoreAll(traces);
            return;
        }

        Context ctx = AgentConfig.getInstance().getContext();
        for (AppExitPayloadBuilder.Payload payload : payloads) {
            UploadResponse response = connection.sendAppExitTraceData(payload.text, payload.attachments);
            // When the send succeeds but writing the ack fails, the response is not marked failed,
            // so control skips the next branch and the traces are restored for retry.
            if (response != null && response.isSuccess() && !response.isFailed()
                    && AppExitTraceUploadAckStore.markUploaded(ctx, payload.events)) {
                continue;
            }
            if (response != null && response.isFailed()
                    && (response.getResult().statusCode == 460 || response.getResult().statusCode == 462
                    || response.getResult().statusCode == 464 || response.getResult().statusCode == -1)) {
                // For these statuses the traces are marked as uploaded whether or not the ack
                // write succeeds, so they are not sent again.
                AppExitTraceUploadAckStore.markUploaded(ctx, payload.events);
                continue;
            }
            // Only the traces included in the payload are restored.
            AppExitTraceQueue.getInstance().restoreAll(payload.events);
        }
    }
}
