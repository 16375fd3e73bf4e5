/*
 * Records, for each exit key, which upload keys have been acknowledged. They live in
 * "trace_upload_ack.log" inside the exit directory supplied by ExitFingerprintStore. Each line is
 * one key encoded with CodecUtil, and reading decodes the lines into an insertion-ordered set.
 * markUploaded groups traces by exit key and merges each group through updateKeys. Under an
 * in-process monitor plus an exclusive file lock, updateKeys reads the set, applies a KeyUpdater,
 * trims to the newest 16 and rewrites the file only on change. isUploaded reads without locking,
 * and every failure is logged and reported as false.
 */
package com.networkbench.agent.impl.crash.appexit;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.log.AgentLogger;
import com.networkbench.agent.impl.util.CodecUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 记录退出跟踪上传成功的 uploadKey
 * <p>
 * 每个 exitKey 在本地登记一份 ack 集合，最多保留最近 16 条。
 */
final class AppExitTraceUploadAckStore {

    private static final String TAG = "AppExitTraceUploadAckStore";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * This monitor serializes updates inside the process. A second FileChannel.lock on the same
     * file from another thread of this JVM would throw OverlappingFileLockException instead of
     * waiting.
     */
    private static final Object LOCK = new Object();
    /**
     * An implementation changes the set in place and returns whether anything changed, which
     * decides if the file is rewritten.
     */
    public interface KeyUpdater {
        boolean update(Set<String> keys);
    }

    private AppExitTraceUploadAckStore() {
    }

    /**
     * 判断指定 uploadKey 是否已经上传成功
     */
    public static boolean isUploaded(Context context, String exitKey, String uploadKey) {
        // Missing arguments are reported as not uploaded.
        if (context == null || TextUtils.isEmpty(exitKey) || TextUtils.isEmpty(uploadKey)) {
            return false;
        }
        try {
            File file = getAckFile(context, exitKey);
            if (file == null || !file.exists()) {
                return false;
            }
            // Each check reads and decodes the whole file.
            return readAckKeys(file).contains(uploadKey);
        } catch (Throwable t) {
            AgentLogger.error(TAG + " isUploaded failed", t);
            return false;
        }
    }

    /**
     * 判断单条 trace 是否已经上传成功
     */
    public static boolean isUploaded(Context context, String exitKey, AppExitTrace trace) {
        if (trace == null) {
            return false;
        }
        return isUploaded(context, exitKey, trace.getUploadKey());
    }

    /**
     * 将上传成功的 traces 批量写入本地 ack 文件
     */
    public static boolean markUploaded(Context context, List<AppExitTrace> traces) {
        if (context == null || traces == null || traces.isEmpty()) {
            return false;
        }
        try {
            // Traces lacking an exit key or upload key are left out of the groups. If none remain,
            // the call reports false.
            Map<String, List<AppExitTrace>> byExitKey = groupByKey(traces);

            if (byExitKey.isEmpty()) {
                return false;
            }

            // This becomes false when any group's directory cannot be resolved or its write fails.
            // Other groups are still processed.
            boolean allMarked = true;
            for (Map.Entry<String, List<AppExitTrace>> entry : byExitKey.entrySet()) {
                File file = getAckFile(context, entry.getKey());
                if (file == null) {
                    allMarked = false;
                    continue;
                }
                final Set<String> ackKeys = new LinkedHashSet<>();
                for (AppExitTrace trace : entry.getValue()) {
                    String uploadKey = trace == null ? "" : trace.getUploadKey();
                    if (!TextUtils.isEmpty(uploadKey)) {
                        ackKeys.add(uploadKey);
                    }
                }
                if (ackKeys.isEmpty()) {
                    continue;
                }
                // addAll returns false when every key is already present. updateKeys then skips
                // the rewrite but still reports success.
                if (!updateKeys(file, new KeyUpdater() {
                    @Override
                    public boolean update(Set<String> keys) {
                        return keys.addAll(ackKeys);
                    }
                })) {
                    allMarked = false;
                }
            }
            return allMarked;
        } catch (Throwable t) {
            AgentLogger.error(TAG + " markUploaded failed", t);
            return false;
        }
    }

    /**
     * 将交给 Uploader 的 traces 按 exitKey 分组，便于逐组追加本地成功标记
     */
    private static Map<String, List<AppExitTrace>> groupByKey(List<AppExitTrace> traces) {
        // A HashMap is used, so groups are processed in no particular order.
        HashMap<String, List<AppExitTrace>> byKey = new HashMap<>();
        if (traces == null) {
            return byKey;
        }
        for (AppExitTrace trace : traces) {
            if (trace == null || TextUtils.isEmpty(trace.getExitKey()) || TextUtils.isEmpty(trace.getUploadKey())) {
                continue;
            }
            String exitKey = trace.getExitKey();
            List<AppExitTrace> list = byKey.get(exitKey);
            if (list == null) {
                list = new ArrayList<>();
                byKey.put(exitKey, list);
            }
            list.add(trace);
        }
        return byKey;
    }

    /**
     * 获取退出上传记录ack 文件
     */
    private static File getAckFile(Context context, String exitKey) {
        File exitDir = ExitFingerprintStore.getExitDir(context, exitKey);
        if (exitDir == null) {
            return null;
        }
        return new File(exitDir, "trace_upload_ack.log");
    }

    /**
     * 从 ack 文件中读取全部已成功 uploadKey
     */
    private static Set<String> readAckKeys(File file) {
        Set<String> keys = new LinkedHashSet<>();
        if (file == null || !file.exists()) {
            return keys;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            String line;
            // Blank lines are skipped. A read error is logged and whatever keys were read so far
            // are returned.
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    keys.add(CodecUtil.decode(line));
                }
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " readAll failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return keys;
    }

    private static boolean updateKeys(File file, KeyUpdater updater) {
        if (file == null) {
            return false;
        }
        synchronized (LOCK) {
            RandomAccessFile raf = null;
            FileChannel channel = null;
            FileLock lock = null;
            try {
                File parent = file.getParentFile();
                // The parent directory is created so that "rw" mode can create the file.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }

                raf = new RandomAccessFile(file, "rw");
                channel = raf.getChannel();
                // Blocks until this process holds an exclusive lock on the whole file, which keeps
                // another process's read-modify-write from interleaving.
                lock = channel.lock();

                Set<String> keys = readAckKeys(file);
                boolean changed = updater != null && updater.update(keys);
                // trimKeys is evaluated first so it always runs, even when the updater changed
                // nothing, and an oversized file still gets pruned.
                changed = trimKeys(keys) || changed;
                if (!changed) {
                    return true;
                }

                // The file is emptied and rewound, then the full set is rewritten. This is not an
                // append.
                channel.truncate(0);
                channel.position(0);
                StringBuilder sb = new StringBuilder();
                for (String key : keys) {
                    sb.append(CodecUtil.encode(key)).append('\n');
                }
                ByteBuffer buffer = UTF8.encode(sb.toString());
                // A single channel write may not consume the whole buffer, hence the loop.
                while (buffer.hasRemaining()) {
                    channel.write(buffer);
                }
                // Content and metadata are flushed to storage before the lock is released.
                channel.force(true);
                return true;
            } catch (Throwable t) {
                AgentLogger.error(TAG + " updateKeysLocked failed", t);
                return false;
            } finally {
                // The lock is released, then the channel and file are closed. Close failures are
                // ignored so the original result stands.
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (Throwable ignored) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (Throwable ignored) {
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    /**
     * 超过 16 条时丢弃最早的记录
     */
    private static boolean trimKeys(Set<String> keys) {
        // Example: with 18 keys, overflow is 2, and the first two in insertion order are removed.
        // Re-adding an existing key does not move it in a LinkedHashSet, so the oldest keys are
        // the ones dropped.
        if (keys == null || keys.size() <= 16) {
            return false;
        }
        int overflow = keys.size() - 16;
        Iterator<String> iterator = keys.iterator();
        while (overflow > 0 && iterator.hasNext()) {
            iterator.next();
            iterator.remove();
            overflow--;
        }
        return true;
    }

    /**
     * 静默关闭资源，吞掉异常
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }
}
