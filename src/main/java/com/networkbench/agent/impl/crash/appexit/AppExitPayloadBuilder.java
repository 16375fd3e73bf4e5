/*
 * Packs a list of exit traces into upload payloads. The payload text is a series of blocks, each
 * made of a snapshot string, then "otelEvent", then a JSON container of events. Traces are walked
 * in order, and consecutive traces with the same snapshot share one container. A change of
 * snapshot flushes the open group into the body before a new group starts. Up to three trace
 * attachments per batch are carried alongside, and each event names its attachment. Every accepted
 * trace goes into a single Payload, so the result holds zero or one element.
 */
package com.networkbench.agent.impl.crash.appexit;

import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppExitPayloadBuilder {

    private AppExitPayloadBuilder() {
    }

    /**
     * 将多个 AppExitTrace 构建为payload
     * <p>
     * 按快照顺序分组；整批至多放入 3 个附件，并与事件中的 attachment 字段对齐。
     */
    public static List<Payload> buildPayloads(List<AppExitTrace> traces) {
        // Null or empty input yields an immutable empty list, which callers treat as nothing to
        // send.
        if (traces == null || traces.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<Payload> payloads = new ArrayList<>();
        ArrayList<AppExitTrace> batchTraces = new ArrayList<>(traces.size());
        ArrayList<Attachment> batchAttachments = new ArrayList<>(3);
        StringBuilder body = new StringBuilder();
        JsonArray events = new JsonArray();
        // An empty value means no snapshot group is open yet, so the first accepted trace never
        // triggers a flush.
        String lastSnapshot = "";

        for (AppExitTrace trace : traces) {
            if (trace == null || !trace.isValid()) {
                continue;
            }
            String snapshot = trace.getSnapshot();
            // A trace without a snapshot gets one built from the current device state, and it is
            // written back so the trace keeps it. If even that is empty, the trace is skipped and
            // never appears in the payload's events.
            if (snapshot.length() == 0) {
                snapshot = AppExitSnapshot.buildCommonSnapshot();
                trace.setSnapshot(snapshot);
                if (snapshot.length() == 0) {
                    continue;
                }
            }
            // 快照切换时先追加上一段 otelEvent，再开启下一段快照分组
            if (lastSnapshot.length() > 0 && !lastSnapshot.equals(snapshot)) {
                // Example: snapshots A, A, B. When B arrives, the two A events are flushed under
                // A. B's group is flushed after the loop.
                appendEvents(body, lastSnapshot, events);
                // The next group needs a fresh array, or it would repeat the events just flushed.
                events = new JsonArray();
            }
            lastSnapshot = snapshot;
            batchTraces.add(trace);

            String attachmentName = "";
            if (trace.hasAttachment()) {
                // Only the first three traces with attachments get a name and a carried
                // Attachment. A fourth still produces an event, but with an empty attachment name,
                // and its data is not carried.
                if (batchAttachments.size() < 3) {
                    // The name follows the current count: the first attachment becomes
                    // "attachment_1" and the third "attachment_3".
                    attachmentName = "attachment_" + (batchAttachments.size() + 1);
                    batchAttachments.add(new Attachment(
                            trace.getAttachmentData(),
                            trace.getAttachmentName(),
                            trace.getAttachmentType()));
                }
            }
            events.add(trace.toEventJson(attachmentName));
        }

        // The last open group is flushed here, because the loop only flushes when the snapshot
        // changes. batchTraces lists exactly the traces in the body, so the caller can ack or
        // restore that set.
        if (!batchTraces.isEmpty() && lastSnapshot.length() > 0) {
            appendEvents(body, lastSnapshot, events);
            payloads.add(new Payload(body.toString(), batchTraces, batchAttachments));
        }
        return payloads;
    }

    /**
     * 将一批 events 拼装为 otelEvent 行并追加到 body
     */
    private static void appendEvents(StringBuilder body, String lastSnapshot, JsonArray events) {
        // Missing pieces or an empty event group add nothing to the body.
        if (body == null || lastSnapshot == null || lastSnapshot.length() == 0 ||
                events == null || events.size() == 0) {
            return;
        }

        JsonObject container = new JsonObject();
        container.addProperty("type", "appExitEvents");
        // The container reports the agent's configured harvest interval.
        container.addProperty("interval", Long.valueOf(AgentConfig.getInstance().getHarvestInterval()));
        container.add("resource", new JsonArray());
        container.add("events", events);

        // A snapshot from buildCommonSnapshot ends with a newline, so the result reads
        // "common{...}\n" followed by "otelEvent{...}\n".
        body.append(lastSnapshot).append("otelEvent").append(container.toString()).append("\n");
    }

    /**
     * 附件数据类
     */
    public static final class Attachment {

        public final byte[] data;
        public final String name;
        public final String type;

        /**
         * Null data becomes an empty array and a null name becomes "". Any type other than "PB",
         * including null, is stored as "TEXT".
         */
        public Attachment(byte[] data, String name, String type) {
            this.data = data == null ? new byte[0] : data;
            this.name = name == null ? "" : name;
            this.type = "PB".equals(type) ? "PB" : "TEXT";
        }
    }

    /**
     * 打包后的payload
     */
    public static final class Payload {

        public final String text;
        public final List<AppExitTrace> events;
        public final List<Attachment> attachments;

        public Payload(String text, List<AppExitTrace> events, List<Attachment> attachments) {
            // Null text is normalised to "".
            this.text = text == null || text.length() == 0 ? "" : text;
            this.events = events;
            this.attachments = attachments;
        }
    }
}
