/*
 * Builds and stores "common" snapshot lines: the prefix "common" followed by a JSON object with
 * device id, user id, manufacturer, model and OS name. refreshSnapshot gathers formatted info
 * through CommonInfoCollector and passes it to saveSnapshotAsync. That method skips identical
 * content within one minute, then writes in the background through ExitFingerprintStore, tagged
 * with the pid, wall-clock time and boot id. getSnapshot later asks the store for the snapshot
 * matching a timeline file, pid and time, checks it with isCommonSnapshot, and otherwise builds a
 * fresh one from current state. Each field getter swallows errors and falls back to "", or to
 * "Android" for the OS name.
 */
package com.networkbench.agent.impl.crash.appexit;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.PrivacyDataType;
import com.networkbench.agent.impl.core.CoreCallback;
import com.networkbench.agent.impl.harvest.DeviceInformation;
import com.networkbench.agent.impl.harvest.info.CommonInfoCollector;
import com.networkbench.agent.impl.session.screen.NBSBitmapBeansControl;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.TryCatchRunnable;
import com.networkbench.agent.impl.util.concurrent.AsyncTaskRunner;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 退出跟踪 common 快照（单行文本协议）
 */
public final class AppExitSnapshot {

    /** 日志标签 */
    private static final String TAG = "NBSAppExitCommonSnapshot";

    /** 内存缓存的最近一次快照内容 */
    private static String lastSnapshot = "";
    /** 上次快照记录的时间戳（毫秒） */
    private static volatile long lastSnapshotTime = 0;
    /** 同内容快照的最小间隔（1 分钟，避免频繁写入） */
    private static final long MIN_INTERVAL_MS = 1 * 60 * 1000L;

    private AppExitSnapshot() {
    }

    /**
     * 触发一次 common 快照写入（异步落盘）。
     */
    public static void refreshSnapshot() {
        // If collecting fails, buildFormattedInfo returns "" and saveSnapshotAsync drops it.
        String content = buildFormattedInfo();
        saveSnapshotAsync(content);
    }

    /**
     * 判断字符串是否为合法的 common 快照
     *
     * @param line 待校验的文本
     * @return true=合法 common 快照，false=非法或空
     */
    public static boolean isCommonSnapshot(String line) {
        if (TextUtils.isEmpty(line)) {
            return false;
        }
        if (!line.startsWith("common")) {
            return false;
        }
        try {
            // Strips the prefix and surrounding whitespace, including the trailing newline added
            // by buildCommonSnapshot, then parses the rest. Malformed JSON, or JSON that is not an
            // object, throws and is reported as false.
            String json = line.substring("common".length()).trim();
            JsonObject container = new JsonParser().parse(json).getAsJsonObject();
            // A snapshot counts as valid only with a non-empty device_id. A snapshot built before
            // the device id was known is rejected here. A JSON null device_id throws inside
            // getAsString and also ends up as false.
            if (container.has("device_id") && !TextUtils.isEmpty(container.get("device_id").getAsString())) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 构造新的 common 快照文本
     *
     * @return common 快照文本
     */
    public static String buildCommonSnapshot() {
        JsonObject container = new JsonObject();
        container.addProperty("device_id", getDeviceId());
        container.addProperty("user_id", getUserId());
        container.addProperty("manufacturer", getManufacturer());
        container.addProperty("manufacturer_model", getManufacturerModel());
        container.addProperty("os_name", getOsName());
        // Output shape:
        // common{"device_id":...,"user_id":...,"manufacturer":...,"manufacturer_model":...,"os_name":...}.
        // The trailing newline keeps the following otelEvent block on its own line.
        return "common" + container.toString() + "\n";
    }

    /**
     * 获取设备 ID
     */
    private static String getDeviceId() {
        // Any failure reading the config, or an empty id, yields "".
        try {
            String v = AgentConfig.getInstance().getDeviceId();
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * 获取用户 ID
     */
    private static String getUserId() {
        try {
            String v = AgentConfig.getInstance().getUserId();
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * 获取制造商标识
     */
    private static String getManufacturer() {
        return resolvePrivacyString(PrivacyDataType.PrivacyDataManufacturer);
    }

    /**
     * 获取设备型号标识
     */
    private static String getManufacturerModel() {
        return resolvePrivacyString(PrivacyDataType.PrivacyDataManufacturerModel);
    }

    /**
     * 获取 OS 名称
     */
    private static String getOsName() {
        try {
            DeviceInformation deviceInformation = NBSAgent.getDeviceInformation();
            // With no DeviceInformation or no OS name, "Android" is used.
            String v = deviceInformation == null ? null : deviceInformation.getOsName();
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        } catch (Throwable ignored) {
        }
        return "Android";
    }

    /**
     * 异步落盘快照，同时进行相同内容的节流去重
     *
     * @param line 快照文本
     */
    public static void saveSnapshotAsync(final String line) {
        try {
            // On an unsupported SDK or with empty content, nothing is cached or written.
            if (!ExitFingerprintStore.isSupportedSdk() || TextUtils.isEmpty(line)) {
                return;
            }
            final Context context = AgentConfig.getInstance().getContext();
            if (context == null) {
                return;
            }
            long now = System.currentTimeMillis();
            // The volatile timestamp is read once, so the comparison below uses a single value.
            final long checkTime = lastSnapshotTime;
            // 内容相同且时间间隔小于阈值时跳过
            if (line.equals(lastSnapshot) && (now - checkTime) < MIN_INTERVAL_MS) {
                // Example: the same line at t and at t+30s is skipped the second time, but written
                // again at t+61s. Different content is never throttled.
                return;
            }
            final String snapshot = line;
            // The cache is updated before the background write runs, so repeat calls inside the
            // window are skipped even while that write is still pending.
            lastSnapshot = snapshot;
            lastSnapshotTime = now;
            // The write runs on the shared async runner, off the caller's thread. TryCatchRunnable
            // wraps the body.
            AsyncTaskRunner.getInstance().execute(new TryCatchRunnable(){
                @Override
                public void tryCatchRun() {
                    recordSnapshot(context, snapshot);
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * 组装格式化的设备/用户信息文本
     */
    public static String buildFormattedInfo() {
        try {
            CommonInfoCollector collector = new CommonInfoCollector();
            collector.collect(AgentConfig.getInstance(), NBSAgent.getDeviceInformation());
            return collector.formatInfo();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 将快照写入 ExitFingerprintStore
     */
    public static String recordSnapshot(Context ctx, String line) {
        // Returns "" when nothing is recorded because of the SDK check or empty input. Otherwise
        // it returns the line, even if ctx is null or the store call threw.
        if (!ExitFingerprintStore.isSupportedSdk() || TextUtils.isEmpty(line)) {
            return "";
        }
        if (ctx != null) {
            try {
                // The current pid, wall-clock time and boot id are stored with the line so later
                // lookups by pid and time can match it.
                ExitFingerprintStore.upsertCommonTimeline(
                        ctx,
                        line,
                        android.os.Process.myPid(),
                        System.currentTimeMillis(),
                        NBSBitmapBeansControl.getBootUUID());
            } catch (Throwable ignored) {
            }
        }
        return line;
    }

    /**
     * 按 timeline 文件参数换取回对应 common 快照，无效时构造新的快照。
     */
    public static String getSnapshot(Context ctx, String fileName, int pid, long timestamp) {
        try {
            // If the lookup throws or returns something that fails validation, a snapshot is built
            // from the current state rather than the state at exit time.
            String snapshot = ExitFingerprintStore.resolveCommonAt(ctx, fileName, pid, timestamp);
            if (isCommonSnapshot(snapshot)) {
                return snapshot;
            }
        } catch (Throwable ignored) {
        }
        return buildCommonSnapshot();
    }

    /**
     * 解析 PrivacyDataType 对应的字符串值
     */
    private static String resolvePrivacyString(PrivacyDataType type) {
        try {
            // Privacy-controlled values come through CoreCallback. Empty results become "", and
            // only exceptions are logged.
            String v = CoreCallback.getPrivacyData(type);
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        } catch (Throwable t) {
            Logger.debug(TAG, "resolvePrivacyString failed, type:" + type + ", error:" + t);
        }
        return "";
    }
}
