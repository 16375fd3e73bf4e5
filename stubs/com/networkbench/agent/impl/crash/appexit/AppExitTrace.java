// Stand-in for the Tingyun agent's exit record com.networkbench.agent.impl.crash.appexit.AppExitTrace.
package com.networkbench.agent.impl.crash.appexit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Objects;

/** One process exit read from ApplicationExitInfo, with what the agent recorded around it. */
public final class AppExitTrace {
    public final long timestamp;
    public final int reasonCode;
    public final int status;
    public final int importanceCode;
    public final int pid;
    public final long pss;
    public final long rss;
    public final long exitTimestamp;
    public final String processName;
    public final String description;
    public final String stateSummary;
    public final String traceText;
    public final byte[] traceBytes;
    public final String traceFormat;
    public final int traceSizeKb;
    public final long sessionTimestamp;
    public final String sessionUuid;
    public final String exitUuid;
    public final int subreason;
    private JsonArray trail = new JsonArray();
    private String processKey = "";
    private String snapshot = "";

    public AppExitTrace(long timestamp, int reasonCode, int status, int importanceCode, int pid, long pss, long rss,
                        long exitTimestamp, String processName, String description, String stateSummary,
                        String traceText, byte[] traceBytes, String traceFormat, int traceSizeKb,
                        long sessionTimestamp, String sessionUuid, String exitUuid, int subreason) {
        this.timestamp = timestamp;
        this.reasonCode = reasonCode;
        this.status = status;
        this.importanceCode = importanceCode;
        this.pid = pid;
        this.pss = pss;
        this.rss = rss;
        this.exitTimestamp = exitTimestamp;
        this.processName = processName == null ? "" : processName;
        this.description = description == null ? "" : description;
        this.stateSummary = stateSummary == null ? "" : stateSummary;
        this.traceText = traceText == null ? "" : traceText;
        this.traceBytes = traceBytes == null ? new byte[0] : traceBytes;
        this.traceFormat = traceFormat;
        this.traceSizeKb = traceSizeKb;
        this.sessionTimestamp = sessionTimestamp;
        this.sessionUuid = sessionUuid == null ? "" : sessionUuid;
        this.exitUuid = exitUuid == null ? "" : exitUuid;
        this.subreason = subreason;
    }

    public void setTrail(JsonArray trail) {
        this.trail = trail == null ? new JsonArray() : trail;
    }

    public void setProcessKey(String processKey) {
        this.processKey = processKey == null ? "" : processKey;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot == null ? "" : snapshot;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public boolean isValid() {
        return timestamp > 0 && pid > 0;
    }

    /** Native crashes (5) and ANRs (6) may be retried, so their upload is checked against the acks. */
    public boolean needsAckCheck() {
        return reasonCode == 5 || reasonCode == 6;
    }

    /** Exits that carry a trace are queued together after one collection pass. */
    public boolean isBatched() {
        return hasAttachment();
    }

    public String getUploadKey() {
        return pid + "|" + timestamp;
    }

    public String getExitKey() {
        return processKey;
    }

    public boolean hasAttachment() {
        return traceBytes.length > 0 || !traceText.isEmpty();
    }

    public byte[] getAttachmentData() {
        return traceBytes.length > 0 ? traceBytes : traceText.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public String getAttachmentName() {
        return ExitConstants.FORMAT_PB.equals(traceFormat) ? "tombstone_" + pid + ".pb" : "trace_" + pid + ".txt";
    }

    public String getAttachmentType() {
        return traceFormat;
    }

    /** The exit as one event of the appExitEvents container; attachment names the multipart part. */
    public JsonElement toEventJson(String attachment) {
        JsonObject event = new JsonObject();
        event.addProperty("name", "app_exit");
        event.addProperty("timestamp", timestamp);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("reason", reasonCode);
        attributes.addProperty("subreason", subreason);
        attributes.addProperty("status", status);
        attributes.addProperty("importance", importanceCode);
        attributes.addProperty("pid", pid);
        attributes.addProperty("pss", pss);
        attributes.addProperty("rss", rss);
        attributes.addProperty("exit_timestamp", exitTimestamp);
        attributes.addProperty("process_name", processName);
        attributes.addProperty("description", description);
        attributes.addProperty("state_summary", stateSummary);
        attributes.addProperty("trace_format", traceFormat);
        attributes.addProperty("trace_size_kb", traceSizeKb);
        attributes.addProperty("session_timestamp", sessionTimestamp);
        attributes.addProperty("session_uuid", sessionUuid);
        attributes.addProperty("exit_uuid", exitUuid);
        attributes.addProperty("attachment", attachment == null ? "" : attachment);
        attributes.add("trail", trail);
        event.add("attributes", attributes);
        return event;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AppExitTrace)) {
            return false;
        }
        AppExitTrace that = (AppExitTrace) other;
        return timestamp == that.timestamp && pid == that.pid && reasonCode == that.reasonCode
                && processName.equals(that.processName) && Arrays.equals(traceBytes, that.traceBytes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, pid, reasonCode, processName);
    }
}
