/*
 * Keeps small per-process files under the no-backup directory so that, on a later launch, an exit
 * reported by ApplicationExitInfo can be tied back to data saved before the process died. The four
 * public record* calls append typed exit rows (crash, native, anr_pending, anr) with pid and
 * wall-clock time to exits.log under an inter-process file lock, and matchExitUuid later picks the
 * row with the same pid whose time is nearest the reported exit. The upsert* methods keep one row
 * per boot id in four timeline files (session, common, addit, trail), and the resolve*At methods
 * return the newest row for a pid at or before an exit time. Every row is a JSON object passed
 * through CodecUtil, one per line, and full rewrites go through a .tmp file that replaceFile moves
 * over the target. The methods that read or write the store through a Context do nothing below API
 * 30, and failures are logged and turned into null, empty or default results instead of being
 * thrown.
 */
package com.networkbench.agent.impl.crash.appexit;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.log.AgentLogger;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.CodecUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Static-only store; the synchronized static methods all lock on this class object, so they
 * exclude one another within a process.
 */
public final class ExitFingerprintStore {
    /**
     * Same numeric code as ApplicationExitInfo.REASON_ANR; pendingTypeForCode compares against
     * this constant, so an ANR exit can fall back to "anr_pending" rows.
     */
    private static final int EXIT_REASON_ANR = 6;

    /**
     * Every reader and writer here uses this charset, so rows written by one process decode the
     * same way in another.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TAG = "NBSExitFingerprintStore";
    /**
     * Largest allowed gap in milliseconds between a recorded exit row and the exit time being
     * matched; with exitTs 100000 a row at 114000 still matches and one at 116000 does not.
     */
    private static final long MAX_MATCH_WINDOW_MS = 15000L;
    /**
     * When exits.log is larger than 1 MiB before an append, it is first rewritten empty, so a file
     * that somehow grew large is reset instead of being parsed in full.
     */
    private static final long MAX_FILE_SIZE_BYTES = 1024L * 1024L;
    /**
     * Row limit applied to exits.log after each append and to each timeline file on every upsert;
     * the oldest rows are dropped first.
     */
    private static final int MAX_ENTRIES_PER_PROCESS = 16;

    /**
     * One row of common_timeline.log: the common message saved for a boot id, with the pid and the
     * time passed to upsertCommonTimeline.
     */
    public static final class CommonEntry {
        String boot;
        int pid;
        long ts;
        String common;
    }

    /**
     * One row of addit_timeline.log; unlike CommonEntry, a row with empty addit text is still
     * stored and read back, since only boot is required.
     */
    public static final class AdditEntry {
        String boot;
        int pid;
        long ts;
        String addit;
    }

    /**
     * Shared empty result of resolveTrailAt; every caller receives this same instance, so it must
     * not be modified.
     */
    private static final JsonArray EMPTY_ARRAY = new JsonArray();

    /**
     * One row of trail_timeline.log, where trail holds the JSON text of the array given to
     * upsertCurrentBootTrail.
     */
    public static final class TrailEntry {
        String boot;
        int pid;
        long ts;
        String trail;
    }

    /**
     * One row of exits.log; type is one of the strings written by the record* methods and looked
     * up through exitTypeForCode or pendingTypeForCode.
     */
    public static final class ExitEntry {
        String type;
        String uuid;
        int pid;
        long ts;
    }

    /**
     * One row of sess_timeline.log linking a boot id and pid to the session id sid at time ts.
     */
    public static final class SessionEntry {
        String boot;
        String sid;
        int pid;
        long ts;
        // 保存当前启动会话的sdk启动时间戳
        long sdkStartTimestamp;
    }

    /**
     * Result of resolveSessionAt; the constructor turns a null uuid into "", so callers never see
     * a null uuid.
     */
    public static final class ResolvedSession {
        /**
         * Returned for every miss or failure in resolveSessionAt, carrying uuid "" and timestamp
         * 0.
         */
        static final ResolvedSession EMPTY = new ResolvedSession("", 0L);

        final String uuid;
        final long timestamp;

        public ResolvedSession(String uuid, long timestamp) {
            this.uuid = uuid == null ? "" : uuid;
            this.timestamp = timestamp;
        }
    }

    /**
     * Moves tmp over target and reports whether target now holds the new content. A plain rename
     * is tried first; if it fails and target does not exist, the bytes are copied and copyFile
     * removes tmp, so success is judged by target existing afterwards. If target still exists
     * after a failed rename, tmp is deleted, false is returned and the old target content stays in
     * place. Null arguments or a missing tmp also give false.
     */
    public static boolean replaceFile(File tmp, File target, String tag) {
        if (tmp == null || target == null || !tmp.exists()) {
            AgentLogger.warning(TAG + " " + tag + " missing tmp or target");
            return false;
        }

        if (tmp.renameTo(target)) {
            return true;
        }

        AgentLogger.warning(TAG + " " + tag + " rename tmp failed");
        if (!target.exists()) {
            try {
                copyFile(tmp, target);
                return target.exists();
            } catch (Throwable t) {
                // On a copy exception tmp is removed so a later write starts from a fresh .tmp
                // file.
                AgentLogger.error(TAG + " " + tag + " copy tmp failed", t);
                deleteQuietly(tmp);
                return false;
            }
        } else {
            // 目标文件已存在，删除tmp文件
            deleteQuietly(tmp);
            return false;
        }
    }

    /**
     * Writes a "crash" row, which matchExitUuid returns for REASON_CRASH exits.
     */
    public static void recordCrash( Context context, String uuid) {
        recordExit( context, "crash", uuid);
    }

    /**
     * Writes a "native" row, which matchExitUuid returns for REASON_CRASH_NATIVE exits.
     */
    public static void recordNative( Context context, String uuid) {
        recordExit( context, "native", uuid);
    }

    /**
     * Records the ANR as pending; {@link #matchExitUuid} prefers a final "anr" record over it.
     */
    public static void recordAnrPending( Context context, String uuid) {
        recordExit( context, "anr_pending", uuid);
    }

    /**
     * Writes the final "anr" row; within the match window it wins over any "anr_pending" row, even
     * a closer one.
     */
    public static void recordAnr( Context context, String uuid) {
        recordExit( context, "anr", uuid);
    }

    /**
     * Builds one exit row with this process's pid and the current wall-clock time and appends it
     * to exits.log in this process's directory. The class lock serializes calls inside this
     * process while withFileLock serializes against other processes. A null context, an empty type
     * or uuid, or an API level below 30 writes nothing, and every error is logged instead of
     * thrown.
     */
    private static synchronized void recordExit( Context context, String type, String uuid) {
        if (context == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(uuid) || !isSupportedSdk()) {
            return;
        }
        try {
            File dir = getExitDir(context, currentProcessName(context));
            if (dir == null) {
                return;
            }
            final File exitsFile = new File(dir, "exits.log");
            final ExitEntry entry = new ExitEntry();
            entry.type = type;
            entry.uuid = uuid;
            entry.pid = android.os.Process.myPid();
            // Wall-clock time, later compared with the system-reported exit time within
            // MAX_MATCH_WINDOW_MS.
            entry.ts = System.currentTimeMillis();
            // The size reset, the append and the trim all run under one lock on exits.log.lock, so
            // another process cannot slip a write between them.
            withFileLock(exitsFile, "appendExit", new Task() {
                @Override
                public void run() {
                    appendExit(exitsFile, entry);
                }
            });
        } catch (Throwable t) {
            AgentLogger.error(TAG + " appendExit failed", t);
        }
    }

    /**
     * Finds the uuid recorded for an exit. A row must have the same pid and lie within 15 s of
     * exitTs, and the final type wins over the pending type even when the pending row is closer.
     * Example: exitPid 1234, exitTs 100000, ANR reason, rows anr_pending at 99000, anr at 108000
     * and anr at 120000; the last is outside the window, so the uuid of the anr row at 108000 is
     * returned. Unsupported input, no match or any error gives null.
     */
    public static synchronized String matchExitUuid( Context context,
                                              String currentProcessName,
                                              int exitPid,
                                              long exitTs,
                                              int exitReason) {
        if (!isSupported(context, currentProcessName)) {
            return null;
        }
        try {
            File dir = getExitDir(context, currentProcessName);
            if (dir == null) {
                return null;
            }
            File exitsFile = new File(dir, "exits.log");
            // Without the file no row was ever recorded for this process, so there is nothing to
            // match.
            if (!exitsFile.exists()) {
                return null;
            }

            // Rows that failed to decode or lack a type or uuid were already left out by
            // readAllExits.
            List<ExitEntry> entries = readAllExits(exitsFile);

            // For reasons other than ANR, crash and native, both types are null, no row can
            // qualify and the result is null.
            String wantedType = exitTypeForCode(exitReason);
            String pendingType = pendingTypeForCode(exitReason);
            ExitEntry best = null;
            ExitEntry bestPending = null;
            for (ExitEntry entry : entries) {
                if (entry.pid != exitPid) {
                    continue;
                }
                if (Math.abs(entry.ts - exitTs) > MAX_MATCH_WINDOW_MS) {
                    continue;
                }
                if (wantedType != null && wantedType.equals(entry.type)) {
                    // Only a strictly smaller distance replaces best, so on a tie the earlier row
                    // in file order is kept.
                    if (best == null || Math.abs(entry.ts - exitTs) < Math.abs(best.ts - exitTs)) {
                        best = entry;
                    }
                    // A final-type row is never also considered as a pending candidate.
                    continue;
                }
                if (pendingType != null && pendingType.equals(entry.type)) {
                    if (bestPending == null || Math.abs(entry.ts - exitTs) < Math.abs(bestPending.ts - exitTs)) {
                        bestPending = entry;
                    }
                }
            }
            // The final row is checked first; bestPending is used only when no final row
            // qualified.
            if (best != null) {
                return best.uuid;
            }
            if (bestPending != null) {
                return bestPending.uuid;
            }
            return null;
        } catch (Throwable t) {
            AgentLogger.error(TAG + " matchUuid failed", t);
            return null;
        }
    }

    /**
     * Public read of exits.log with the same decoding and filtering as the internal reads; a
     * missing or unreadable file yields an empty list.
     */
    public static List<ExitEntry> listExits( File exitsFile) {
        return readAllExits(exitsFile);
    }

    /**
     * Returns the session id and stored SDK start value of the newest sess_timeline.log row for
     * pid whose ts is not after beforeExitTs. Example: rows for pid 1234 at 1000, 5000 and 9000
     * with beforeExitTs 6000 give the row at 5000, and a row at exactly 6000 would also qualify.
     * Any miss or error returns ResolvedSession.EMPTY.
     */
    public static ResolvedSession resolveSessionAt( Context context,
                                                          String processName,
                                                          int pid,
                                                          long beforeExitTs) {
        if (!isSupported(context, processName)) {
            return ResolvedSession.EMPTY;
        }
        try {
            File dir = getExitDir(context, processName);
            if (dir == null) {
                return ResolvedSession.EMPTY;
            }
            File timelineFile = new File(dir, "sess_timeline.log");
            if (!timelineFile.exists()) {
                return ResolvedSession.EMPTY;
            }
            List<SessionEntry> entries = readSessionTimeline(timelineFile);
            SessionEntry best = null;
            for (SessionEntry entry : entries) {
                if (entry == null || entry.pid != pid) {
                    continue;
                }
                // 仅挑选退出时间之前的数据
                if (entry.ts > beforeExitTs) {
                    continue;
                }
                // 获取最新的数据
                if (best == null || entry.ts > best.ts) {
                    // With equal ts values the earlier row in the file stays chosen.
                    best = entry;
                }
            }

            // No qualifying row leaves best null and yields EMPTY.
            if (best == null || best.sid == null) {
                return ResolvedSession.EMPTY;
            }
            return new ResolvedSession(best.sid, best.sdkStartTimestamp);
        } catch (Throwable t) {
            AgentLogger.error(TAG + " resolveSessionAt failed", t);
            return ResolvedSession.EMPTY;
        }
    }

    /**
     * Returns only the uuid part, which is "" on every miss or failure.
     */
    public static String resolveSessionUuidAt( Context context,
                                                     String processName,
                                                     int pid,
                                                     long beforeExitTs) {
        return resolveSessionAt(context, processName, pid, beforeExitTs).uuid;
    }

    /**
     * Trims exits.log to the last maxRows rows without taking the file lock itself.
     */
    public static void trimExits( File exitsFile, int maxRows) {
        trimExitsImpl(exitsFile, maxRows);
    }

    /**
     * Appends one row and trims without locking; recordExit wraps this call in withFileLock.
     */
    public static void appendExit( File exitsFile, ExitEntry entry) {
        appendExitLocked(exitsFile, entry);
    }

    /**
     * Replaces exits.log with exactly the given rows through a tmp file, with no trimming or
     * locking of its own.
     */
    public static void rewriteExits( File exitsFile, List<ExitEntry> entries) {
        writeExitsFile(exitsFile, entries);
    }

    /**
     * ApplicationExitInfo exists from API 30, so each entry point that checks this does nothing on
     * older devices.
     */
    public static boolean isSupportedSdk() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Directory name for this process, built from ConfigurationName.processName and the package
     * name through sanitizeProcessName; any exception yields "unknown".
     */
    public static String currentProcessName( Context context) {
        try {
            String packageName = context != null ? context.getPackageName() : null;
            return sanitizeProcessName(ConfigurationName.processName, packageName);
        } catch (Throwable ignored) {
            return "unknown";
        }
    }

    /**
     * Returns <no-backup dir>/nbs/exit_fp/<processName>, creating it when needed. Null for a null
     * context, an empty name, an API level below 30, or a directory that cannot be created;
     * callers treat null as skip. The name is used as a path segment as given, so callers pass a
     * value from sanitizeProcessName.
     */
    public static File getExitDir( Context context,  String processName) {
        if (context == null || TextUtils.isEmpty(processName) || !isSupportedSdk()) {
            return null;
        }
        try {
            File noBackup = getNoBackupExitDir(context);
            if (noBackup == null) {
                return null;
            }
            File dir = new File(noBackup, processName);
            if (!dir.exists()) {
                boolean created = dir.mkdirs();
                // mkdirs can return false when another process created the directory first, so
                // existence is checked again before giving up.
                if (!created && !dir.exists()) {
                    return null;
                }
            }
            return dir;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Base directory shared by all processes, placed under getNoBackupFilesDir so the files are
     * excluded from backups; pruneAll walks its subdirectories.
     */
    private static File getNoBackupExitDir( Context context) {
        try {
            File base = context.getNoBackupFilesDir();
            if (base == null) {
                return null;
            }
            File dir = new File(base, "nbs/exit_fp");
            if (!dir.exists()) {
                boolean created = dir.mkdirs();
                if (!created && !dir.exists()) {
                    return null;
                }
            }
            return dir;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Same checks getExitDir applies, run first so the read paths return their empty value before
     * touching the file system.
     */
    private static boolean isSupported(Context context, String processName) {
        return context != null && !TextUtils.isEmpty(processName) && isSupportedSdk();
    }

    private static void trimExitsToMaxRows(File exitsFile, int maxRows) {
        try {
            withFileLock(exitsFile, "trimExitsToMaxRows", new Task() {
                @Override
                public void run() {
                    trimExits(exitsFile, maxRows);
                }
            });
        } catch (Throwable t) {
            AgentLogger.error(TAG + " trimExitsToMaxRows failed", t);
        }
    }

    /**
     * Keeps only the last maxRows decoded rows. Example: 20 rows with maxRows 16 keep rows 4
     * through 19. A maxRows of zero or less, or a file already within the limit, leaves the file
     * untouched; when a rewrite happens, lines that failed to decode are dropped with it.
     */
    private static void trimExitsImpl(File exitsFile, int maxRows) {
        List<ExitEntry> entries = readAllExits(exitsFile);
        if (maxRows > 0 && entries.size() > maxRows) {
            List<ExitEntry> trimmed = entries.subList(entries.size() - maxRows, entries.size());
            // The sublist is a view backed by entries, so it is copied before being written.
            writeExitsFile(exitsFile, new ArrayList<ExitEntry>(trimmed));
        }
    }

    /**
     * Writes all rows to exits.log.tmp in the same directory, then moves that file over exits.log.
     * If writing fails the method returns before replaceFile, so exits.log keeps its previous
     * content. An empty list produces an empty file.
     */
    private static void writeExitsFile(File exitsFile, List<ExitEntry> entries) {
        File tmp = new File(exitsFile.getParentFile(), exitsFile.getName() + ".tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmp, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (ExitEntry entry : entries) {
                writer.write(exitLine(entry));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " rewriteExits write failed", t);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }

        // A failed replace is logged inside replaceFile and not reported to the caller.
        replaceFile(tmp, exitsFile, "rewriteExits");
    }



    /**
     * Appends one encoded row and trims the file to MAX_ENTRIES_PER_PROCESS rows. The caller must
     * already hold the lock on exits.log, which recordExit takes through withFileLock. If the
     * append fails the method returns early and no trim runs.
     */
    private static void appendExitLocked( File exitsFile,  ExitEntry entry) {
        final String line = exitLine(entry);
        // Example: a 1.5 MiB file is first replaced by an empty one, which then receives just this
        // row.
        if (exitsFile.exists() && exitsFile.length() > MAX_FILE_SIZE_BYTES) {
            writeExitsFile(exitsFile, new ArrayList<ExitEntry>());
        }
        FileOutputStream fos = null;

        BufferedWriter writer = null;
        try {
            // Opened in append mode, so existing rows stay until the trim below.
            fos = new FileOutputStream(exitsFile, true);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            writer.write(line);
            writer.flush();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " appendExitLocked write failed", t);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }

        // 调用方已持有文件锁，直接裁剪
        trimExitsImpl(exitsFile, MAX_ENTRIES_PER_PROCESS);
    }

    /**
     * Reads every line, decodes it with CodecUtil and parses it as a JSON object. A line that
     * fails to decode or parse is skipped on its own; rows missing type or uuid are dropped, and a
     * missing pid or ts becomes 0. A missing or unreadable file is logged and gives an empty or
     * partial list, never null.
     */
    private static List<ExitEntry> readAllExits( File exitsFile) {
        List<ExitEntry> entries = new ArrayList<ExitEntry>();
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(exitsFile);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            String line;
            JsonParser parser = new JsonParser();
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject obj = parser.parse(decodeLine(line)).getAsJsonObject();
                    ExitEntry entry = new ExitEntry();
                    entry.type = obj.has("type") ? obj.get("type").getAsString() : "";
                    entry.uuid = obj.has("uuid") ? obj.get("uuid").getAsString() : "";
                    entry.pid = obj.has("pid") ? obj.get("pid").getAsInt() : 0;
                    entry.ts = obj.has("ts") ? obj.get("ts").getAsLong() : 0L;
                    if (!TextUtils.isEmpty(entry.uuid) && !TextUtils.isEmpty(entry.type)) {
                        entries.add(entry);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " readAllExits failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return entries;
    }

    /**
     * Removes rows older than minTimestamp from one exits.log under its file lock; a row with ts
     * equal to minTimestamp is kept. Example: rows at 100, 200 and 300 with minTimestamp 200 keep
     * 200 and 300. If nothing was removed the file is not rewritten.
     */
    private static void pruneSingle( File exitsFile, final long minTimestamp) {
        try {
            withFileLock(exitsFile, "pruneSingle", new Task() {
                @Override
                public void run() {
                    // Reading inside the lock means no append from another process can land
                    // between this read and the rewrite.
                    List<ExitEntry> entries = listExits(exitsFile);
                    List<ExitEntry> kept = new ArrayList<ExitEntry>(entries.size());
                    for (ExitEntry entry : entries) {
                        if (entry.ts >= minTimestamp) {
                            kept.add(entry);
                        }
                    }
                    if (kept.size() == entries.size()) {
                        return;
                    }
                    rewriteExits(exitsFile, kept);
                }
            });
        } catch (Throwable t) {
            AgentLogger.error(TAG + " pruneSingle failed", t);
        }
    }



    /**
     * Read-modify-write of sess_timeline.log for the current process. If the last row has the same
     * boot id it is replaced, so each boot keeps one row with the latest values; otherwise a row
     * is appended. Only the last row is compared, so a boot id that appears earlier but not last
     * gets a new row. The list is then cut to the last 16 rows and rewritten through a tmp file.
     */
    private static void upsertSessionTimeline( Context context,
                                                     String uuid,
                                                     int currentPid ,
                                                     long exitTs,
             String currentBoot,
                                                     long sdkStartTimestamp) {
        if (context == null || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(currentBoot) || !isSupportedSdk()) {
            return;
        }
        try {
            String processName = currentProcessName(context);
            File dir = getExitDir(context, processName);
            if (dir == null) {
                return;
            }
            File timelineFile = new File(dir, "sess_timeline.log");
            List<SessionEntry> entries = readSessionTimeline(timelineFile);
            SessionEntry current = new SessionEntry();
            current.boot = currentBoot;
            current.sid = uuid;
            current.pid = currentPid;
            current.ts = exitTs;
            current.sdkStartTimestamp = sdkStartTimestamp;
            if (entries.size() > 0 && currentBoot.equals(entries.get(entries.size() - 1).boot)) {
                entries.set(entries.size() - 1, current);
            } else {
                entries.add(current);
            }
            List<SessionEntry> keep = entries;
            // Example: 16 stored rows plus a new boot id make 17, so the oldest row is dropped.
            if (entries.size() > MAX_ENTRIES_PER_PROCESS) {
                // Copied out of the sublist view so the written list does not depend on entries.
                keep = new ArrayList<SessionEntry>(entries.subList(entries.size() - MAX_ENTRIES_PER_PROCESS, entries.size()));
            }
            writeSessionTimeline(dir, timelineFile, keep);
        } catch (Throwable t) {
            AgentLogger.error(TAG + " upsertCurrentBoot failed", t);
        }
    }

    /**
     * Stores the session uuid for this boot together with a start value from AgentConfig:
     * getSdkStartTime() times 1000 is passed through resolveSdkStartTime, and if that call throws
     * the multiplied value is kept. A failing getSdkStartTime counts as 0.
     */
    public static void upsertSession( Context context,
                                            final String uuid,
                                            final int currentPid ,
                                            final long exitTs,
            final String currentBoot) {
        long timeoutMillis = readConfigTimeout() * 1000L;
        try {
            timeoutMillis = AgentConfig.getInstance().resolveSdkStartTime(timeoutMillis);
        } catch (Throwable ignored) {
        }
        upsertSessionTimeline(context, uuid, currentPid, exitTs, currentBoot, timeoutMillis);
    }

    /**
     * Any exception from AgentConfig becomes 0, so upsertSession always has a number to work with.
     */
    private static long readConfigTimeout() {
        try {
            return AgentConfig.getInstance().getSdkStartTime();
        } catch (Throwable ignored) {
            return 0L;
        }
    }

    /**
     * Parses sess_timeline.log the same way readAllExits parses exits, keeping only rows with a
     * non-empty boot and sid; sdk_start_timestamp defaults to 0 for rows written without it. A
     * missing file returns an empty list without logging.
     */
    private static List<SessionEntry> readSessionTimeline( File timelineFile) {
        List<SessionEntry> entries = new ArrayList<SessionEntry>();
        if (timelineFile == null || !timelineFile.exists()) {
            return entries;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(timelineFile);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            String line;
            JsonParser parser = new JsonParser();
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject obj = parser.parse(decodeLine(line)).getAsJsonObject();
                    SessionEntry item = new SessionEntry();
                    item.boot = obj.has("boot") ? obj.get("boot").getAsString() : "";
                    item.sid = obj.has("sid") ? obj.get("sid").getAsString() : "";
                    item.pid = obj.has("pid") ? obj.get("pid").getAsInt() : 0;
                    item.ts = obj.has("ts") ? obj.get("ts").getAsLong() : 0L;
                    item.sdkStartTimestamp = obj.has("sdk_start_timestamp") ? obj.get("sdk_start_timestamp").getAsLong() : 0L;
                    if (!TextUtils.isEmpty(item.boot) && !TextUtils.isEmpty(item.sid)) {
                        entries.add(item);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " readTimeline failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return entries;
    }

    /**
     * Writes the rows to sess_timeline.log.tmp and moves it over the timeline file. On a write
     * failure the tmp file is closed and deleted and the old timeline stays as it was; the second
     * close in finally is harmless because closeQuietly swallows errors.
     */
    private static void writeSessionTimeline( File dir,
                                                    File timelineFile,
                                                    List<SessionEntry> entries) {
        File tmp = new File(dir, "sess_timeline.log.tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmp, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (SessionEntry item : entries) {
                writer.write(sessionLine(item));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " writeTimelineAtomic write failed", t);
            closeQuietly(writer);
            closeQuietly(fos);
            deleteQuietly(tmp);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        replaceFile(tmp, timelineFile, "writeTimelineAtomic");
    }

    /**
     * Keys must match those read in readAllExits; renaming one side makes stored rows come back
     * with defaults or be dropped.
     */
    private static String exitLine( ExitEntry entry) {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", entry.type);
        obj.addProperty("uuid", entry.uuid);
        obj.addProperty("pid", entry.pid);
        obj.addProperty("ts", entry.ts);
        return encodeLine(obj.toString());
    }

    /**
     * The key "sdk_start_timestamp" must match readSessionTimeline, or stored values read back as
     * 0.
     */
    private static String sessionLine( SessionEntry entry) {
        JsonObject obj = new JsonObject();
        obj.addProperty("boot", entry.boot);
        obj.addProperty("sid", entry.sid);
        obj.addProperty("pid", entry.pid);
        obj.addProperty("ts", entry.ts);
        obj.addProperty("sdk_start_timestamp", entry.sdkStartTimestamp);
        return encodeLine(obj.toString());
    }

    /**
     * Each row is CodecUtil output followed by '\n'; the readers split rows with readLine, so the
     * encoded text must not contain line breaks.
     */
    private static String encodeLine( String line) {
        return CodecUtil.encode(line) + '\n';
    }

    /**
     * Used by every reader before JSON parsing; an exception here skips only that line.
     */
    private static String decodeLine( String line) {
        return CodecUtil.decode(line);
    }

    /**
     * Only ANR has a pending stage; every other reason has no fallback type.
     */
    private static String pendingTypeForCode(int exitReason) {
        if (exitReason == EXIT_REASON_ANR) {
            return "anr_pending";
        }
        return null;
    }

    /**
     * Maps ApplicationExitInfo reasons to the type strings written by recordCrash, recordNative
     * and recordAnr; any other reason gives null, so matchExitUuid finds no final row for it.
     */
    private static String exitTypeForCode(int exitReason) {
        switch (exitReason) {
            case ApplicationExitInfo.REASON_ANR:
                return "anr";
            case ApplicationExitInfo.REASON_CRASH:
                return "crash";
            case ApplicationExitInfo.REASON_CRASH_NATIVE:
                return "native";
            default:
                return null;
        }
    }

    /**
     * Ignores the result of delete and any exception, so cleanup never fails the caller.
     */
    private static void deleteQuietly( File file) {
        try {
            if (file != null && file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Null-tolerant close for finally blocks; close errors are swallowed so they cannot replace
     * the outcome already reached.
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

    /**
     * Work run while withFileLock holds the lock; it takes no arguments, so the state it needs is
     * captured from the caller.
     */
    public interface Task {
        void run();
    }

    /**
     * Copies source into target in 4 KiB chunks, truncating target first, and deletes source only
     * after the whole copy succeeded. Exceptions from opening, reading or writing propagate to
     * replaceFile, and both streams are closed in every case.
     */
    private static void copyFile( File source,  File target) throws Exception {
        FileInputStream fis = new FileInputStream(source);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target, false);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } finally {
            closeQuietly(fos);
            closeQuietly(fis);
        }

        source.delete();
    }

    /**
     * Runs task while holding an exclusive FileChannel lock on a sibling file named after the
     * target plus ".lock", waiting until other processes release it. Returns true when the task
     * finished, false for null arguments, a target with no parent, or an exception from locking or
     * the task, which is logged, not rethrown. Because the lock is on a separate file, the target
     * itself can be renamed over while the lock is held.
     */
    private static boolean withFileLock( File targetFile,
                                               String tag,
                                               Task task) {
        if (targetFile == null || task == null) {
            return false;
        }
        File lockParent = targetFile.getParentFile();
        if (lockParent == null) {
            return false;
        }
        File lockFile = new File(lockParent, targetFile.getName() + ".lock");
        if (lockFile.getParentFile() != null && !lockFile.getParentFile().exists()) {
            lockFile.getParentFile().mkdirs();
        }

        FileLock fileLock = null;
        try {
            RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");
            try {
                FileChannel channel = raf.getChannel();
                try {
                    // lock() blocks with no timeout until the lock is granted.
                    fileLock = channel.lock();
                    task.run();
                } finally {
                    if (channel != null) {
                        // Closing the channel also releases the lock it holds.
                        channel.close();
                    }
                }
            } finally {
                raf.close();
            }

            return true;
        } catch (Throwable t) {
            AgentLogger.error(TAG + " " + tag + " file lock failed", t);
            return false;
        } finally {
            // The channel is normally closed by now; any error from release is ignored.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    // 读取common_timeline.log
    private static List<CommonEntry> readCommonTimeline( File timelineFile) {
        // Rows need a non-empty boot and common text; others are skipped, as is any line that
        // fails to decode or parse.
        List<CommonEntry> entries = new ArrayList<CommonEntry>();
        if (timelineFile == null || !timelineFile.exists()) {
            return entries;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(timelineFile);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            String line;
            JsonParser parser = new JsonParser();
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject obj = parser.parse(decodeLine(line)).getAsJsonObject();
                    CommonEntry item = new CommonEntry();
                    item.boot = obj.has("boot") ? obj.get("boot").getAsString() : "";
                    item.pid = obj.has("pid") ? obj.get("pid").getAsInt() : 0;
                    item.ts = obj.has("ts") ? obj.get("ts").getAsLong() : 0L;
                    item.common = obj.has("common") ? obj.get("common").getAsString() : "";
                    if (!TextUtils.isEmpty(item.boot) && !TextUtils.isEmpty(item.common)) {
                        entries.add(item);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " readCommonTimeline failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return entries;
    }

    // 写入common_timeline.log文件
    private static void writeCommonTimeline( File dir,
                                                   File timelineFile,
                                                   List<CommonEntry> entries) {
        // Same tmp-then-replace sequence as writeSessionTimeline, using common_timeline.log.tmp; a
        // failed write deletes the tmp and keeps the old file.
        File tmp = new File(dir, "common_timeline.log.tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmp, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (CommonEntry item : entries) {
                writer.write(commonLine(item));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " writeCommonTimelineAtomic write failed", t);
            closeQuietly(writer);
            closeQuietly(fos);
            deleteQuietly(tmp);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        replaceFile(tmp, timelineFile, "writeCommonTimelineAtomic");
    }

    /**
     * Keys must match readCommonTimeline.
     */
    private static String commonLine( CommonEntry entry) {
        JsonObject obj = new JsonObject();
        obj.addProperty("boot", entry.boot);
        obj.addProperty("pid", entry.pid);
        obj.addProperty("ts", entry.ts);
        obj.addProperty("common", entry.common);
        return encodeLine(obj.toString());
    }

    // 更新当前启动的common信息
    public static void upsertCommonTimeline( Context context,
                                                      String commonMessage,
                                                      int currentPid ,
                                                      long exitTs,
             String currentBoot) {
        // An empty commonMessage is rejected here, since readCommonTimeline would drop such a row
        // anyway. The rest follows upsertSessionTimeline: replace the last row on the same boot
        // id, otherwise append, then keep the last 16 rows.
        if (context == null || TextUtils.isEmpty(currentBoot) || TextUtils.isEmpty(commonMessage) || !isSupportedSdk()) {
            return;
        }
        try {
            String processName = currentProcessName(context);
            File dir = getExitDir(context, processName);
            if (dir == null) {
                return;
            }
            File timelineFile = new File(dir, "common_timeline.log");
            List<CommonEntry> entries = readCommonTimeline(timelineFile);
            CommonEntry current = new CommonEntry();
            current.boot = currentBoot;
            current.pid = currentPid;
            current.ts = exitTs;
            current.common = commonMessage;
            if (entries.size() > 0 && currentBoot.equals(entries.get(entries.size() - 1).boot)) {
                entries.set(entries.size() - 1, current);
            } else {
                entries.add(current);
            }
            List<CommonEntry> keep = entries;
            if (entries.size() > MAX_ENTRIES_PER_PROCESS) {
                keep = new ArrayList<CommonEntry>(entries.subList(entries.size() - MAX_ENTRIES_PER_PROCESS, entries.size()));
            }
            writeCommonTimeline(dir, timelineFile, keep);
        } catch (Throwable t) {
            AgentLogger.error(TAG + " upsertCommon failed", t);
        }
    }

    // 通过进程的退出时间戳获取对应的common的信息
    public static String resolveCommonAt( Context context,
                                                String processName,
                                                int pid,
                                                long beforeExitTs) {
        // Picks the newest row for pid with ts not after beforeExitTs, as resolveSessionAt does;
        // returns "" when unsupported, when the file is missing, on no match or on any error.
        if (!isSupported(context, processName)) {
            return "";
        }
        try {
            File dir = getExitDir(context, processName);
            if (dir == null) {
                return "";
            }
            File timelineFile = new File(dir, "common_timeline.log");
            if (!timelineFile.exists()) {
                return "";
            }
            List<CommonEntry> entries = readCommonTimeline(timelineFile);
            CommonEntry best = null;
            for (CommonEntry entry : entries) {
                if (entry == null || entry.pid != pid) {
                    continue;
                }
                if (entry.ts > beforeExitTs) {
                    continue;
                }
                if (best == null || entry.ts > best.ts) {
                    best = entry;
                }
            }
            if (best == null) {
                return "";
            }
            return best.common;
        } catch (Throwable t) {
            AgentLogger.error(TAG + " resolveCommonAt failed", t);
            return "";
        }
    }

    // 清理各进程exits.log中早于minTimestamp的记录
    public static synchronized void pruneAll( Context context, final long minTimestamp) {
        // Each subdirectory of the base directory holds one process's files, so pruning walks all
        // of them, not only the current process.
        if (context == null || !isSupportedSdk()) {
            return;
        }
        try {
            File base = getNoBackupExitDir(context);
            if (base == null || !base.exists() || !base.isDirectory()) {
                return;
            }
            File[] dirs = base.listFiles();
            if (dirs == null) {
                return;
            }
            for (File dir : dirs) {
                // Plain files in the base directory and process directories without exits.log are
                // skipped.
                if (dir == null || !dir.isDirectory()) {
                    continue;
                }
                File exitsFile = new File(dir, "exits.log");
                if (!exitsFile.exists()) {
                    continue;
                }
                // Each exits.log is pruned under its own lock; the timeline files are not touched
                // here.
                pruneSingle(exitsFile, minTimestamp);
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " pruneAll failed", t);
        }
    }


    /**
     * Keys must match readAdditTimeline.
     */
    private static String additLine( AdditEntry entry) {
        JsonObject obj = new JsonObject();
        obj.addProperty("boot", entry.boot);
        obj.addProperty("pid", entry.pid);
        obj.addProperty("ts", entry.ts);
        obj.addProperty("addit", entry.addit);
        return encodeLine(obj.toString());
    }

    // 保存当前启动的addit信息
    public static void upsertAdditInfo( Context context,
                                                      String additMessage,
                                                      int currentPid ,
                                                      long exitTs,
             String currentBoot) {
        // Unlike the common timeline, a null or empty additMessage is stored as "", so a later
        // call on the same boot can clear earlier addit text.
        if (context == null || TextUtils.isEmpty(currentBoot) || !isSupportedSdk()) {
            return;
        }
        try {
            String processName = currentProcessName(context);
            File dir = getExitDir(context, processName);
            if (dir == null) {
                return;
            }
            File timelineFile = new File(dir, "addit_timeline.log");
            List<AdditEntry> entries = readAdditTimeline(timelineFile);
            AdditEntry current = new AdditEntry();
            current.boot = currentBoot;
            current.pid = currentPid;
            current.ts = exitTs;
            current.addit = additMessage != null ? additMessage : "";
            // Same rule as the other timelines: replace the last row on the same boot id, else
            // append, then keep the last 16 rows.
            if (entries.size() > 0 && currentBoot.equals(entries.get(entries.size() - 1).boot)) {
                entries.set(entries.size() - 1, current);
            } else {
                entries.add(current);
            }
            List<AdditEntry> keep = entries;
            if (entries.size() > MAX_ENTRIES_PER_PROCESS) {
                keep = new ArrayList<AdditEntry>(entries.subList(entries.size() - MAX_ENTRIES_PER_PROCESS, entries.size()));
            }
            writeAdditTimeline(dir, timelineFile, keep);
        } catch (Throwable t) {
            AgentLogger.error(TAG + " upsertAdditInfo failed", t);
        }
    }

    /**
     * Only a non-empty boot is required, so rows with empty addit text are kept.
     */
    private static List<AdditEntry> readAdditTimeline( File timelineFile) {
        List<AdditEntry> entries = new ArrayList<AdditEntry>();
        if (timelineFile == null || !timelineFile.exists()) {
            return entries;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(timelineFile);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            String line;
            JsonParser parser = new JsonParser();
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject obj = parser.parse(decodeLine(line)).getAsJsonObject();
                    AdditEntry item = new AdditEntry();
                    item.boot = obj.has("boot") ? obj.get("boot").getAsString() : "";
                    item.pid = obj.has("pid") ? obj.get("pid").getAsInt() : 0;
                    item.ts = obj.has("ts") ? obj.get("ts").getAsLong() : 0L;
                    item.addit = obj.has("addit") ? obj.get("addit").getAsString() : "";
                    if (!TextUtils.isEmpty(item.boot)) {
                        entries.add(item);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " readAdditTimeline failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return entries;
    }

    private static void writeAdditTimeline( File dir,
                                                  File timelineFile,
                                                  List<AdditEntry> entries) {
        // Same tmp-then-replace sequence as the other timeline writers, using
        // addit_timeline.log.tmp.
        File tmp = new File(dir, "addit_timeline.log.tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmp, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (AdditEntry item : entries) {
                writer.write(additLine(item));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " writeAdditTimelineAtomic write failed", t);
            closeQuietly(writer);
            closeQuietly(fos);
            deleteQuietly(tmp);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        replaceFile(tmp, timelineFile, "writeAdditTimelineAtomic");
    }


    /**
     * Keys must match readTrailTimeline; trail is stored as JSON text inside the JSON row.
     */
    private static String trailLine( TrailEntry entry) {
        JsonObject obj = new JsonObject();
        obj.addProperty("boot", entry.boot);
        obj.addProperty("pid", entry.pid);
        obj.addProperty("ts", entry.ts);
        obj.addProperty("trail", entry.trail);
        return encodeLine(obj.toString());
    }

    /**
     * The trail text is kept as a string here and parsed back into an array only in
     * resolveTrailAt.
     */
    private static List<TrailEntry> readTrailTimeline( File timelineFile) {
        List<TrailEntry> entries = new ArrayList<TrailEntry>();
        if (timelineFile == null || !timelineFile.exists()) {
            return entries;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(timelineFile);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            String line;
            JsonParser parser = new JsonParser();
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject obj = parser.parse(decodeLine(line)).getAsJsonObject();
                    TrailEntry item = new TrailEntry();
                    item.boot = obj.has("boot") ? obj.get("boot").getAsString() : "";
                    item.pid = obj.has("pid") ? obj.get("pid").getAsInt() : 0;
                    item.ts = obj.has("ts") ? obj.get("ts").getAsLong() : 0L;
                    item.trail = obj.has("trail") ? obj.get("trail").getAsString() : "";
                    if (!TextUtils.isEmpty(item.boot)) {
                        entries.add(item);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " readTrailTimeline failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return entries;
    }

    private static void writeTrailTimeline( File dir,
                                                  File timelineFile,
                                                  List<TrailEntry> entries) {
        // Same tmp-then-replace sequence as the other timeline writers, using
        // trail_timeline.log.tmp.
        File tmp = new File(dir, "trail_timeline.log.tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmp, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (TrailEntry item : entries) {
                writer.write(trailLine(item));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " writeTrailTimelineAtomic write failed", t);
            closeQuietly(writer);
            closeQuietly(fos);
            deleteQuietly(tmp);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        replaceFile(tmp, timelineFile, "writeTrailTimelineAtomic");
    }


    /**
     * Stores trailArray.toString() for this boot. A null array is rejected, but an empty array is
     * stored as "[]" and replaces an earlier trail of the same boot.
     */
    public static void upsertCurrentBootTrail( Context context,
                                                     int currentPid ,
                                                     long exitTs,
             String currentBoot,
             JsonArray trailArray) {
        if (context == null || TextUtils.isEmpty(currentBoot) || trailArray == null || !isSupportedSdk()) {
            return;
        }
        try {
            String processName = currentProcessName(context);
            File dir = getExitDir(context, processName);
            if (dir == null) {
                return;
            }
            File timelineFile = new File(dir, "trail_timeline.log");
            List<TrailEntry> entries = readTrailTimeline(timelineFile);
            TrailEntry current = new TrailEntry();
            current.boot = currentBoot;
            current.pid = currentPid;
            current.ts = exitTs;
            current.trail = trailArray.toString();
            if (entries.size() > 0 && currentBoot.equals(entries.get(entries.size() - 1).boot)) {
                entries.set(entries.size() - 1, current);
            } else {
                entries.add(current);
            }
            List<TrailEntry> keep = entries;
            if (entries.size() > MAX_ENTRIES_PER_PROCESS) {
                keep = new ArrayList<TrailEntry>(entries.subList(entries.size() - MAX_ENTRIES_PER_PROCESS, entries.size()));
            }
            writeTrailTimeline(dir, timelineFile, keep);
        } catch (Throwable t) {
            AgentLogger.error(TAG + " upsertCurrentBootTrail failed", t);
        }
    }

    /**
     * Picks the newest trail row for pid with ts not after beforeExitTs and parses its text back
     * into a JsonArray. An empty text, text that is not a JSON array, or any other failure returns
     * the shared EMPTY_ARRAY.
     */
    public static JsonArray resolveTrailAt( Context context,
                                                  String processName,
                                                  int pid,
                                                  long beforeExitTs) {
        if (!isSupported(context, processName)) {
            return EMPTY_ARRAY;
        }
        try {
            File dir = getExitDir(context, processName);
            if (dir == null) {
                return EMPTY_ARRAY;
            }
            File timelineFile = new File(dir, "trail_timeline.log");
            if (!timelineFile.exists()) {
                return EMPTY_ARRAY;
            }
            List<TrailEntry> entries = readTrailTimeline(timelineFile);
            TrailEntry best = null;
            for (TrailEntry entry : entries) {
                if (entry == null || entry.pid != pid) {
                    continue;
                }
                if (entry.ts > beforeExitTs) {
                    continue;
                }
                if (best == null || entry.ts > best.ts) {
                    best = entry;
                }
            }
            if (best == null || TextUtils.isEmpty(best.trail)) {
                return EMPTY_ARRAY;
            }
            try {
                JsonParser parser = new JsonParser();
                com.google.gson.JsonElement element = parser.parse(best.trail);
                // getAsJsonArray throws when the stored text parses to something other than an
                // array; the inner catch then returns EMPTY_ARRAY.
                return element.getAsJsonArray();
            } catch (Throwable t) {
                AgentLogger.error(TAG + " resolveTrailAt parse trail failed", t);
                return EMPTY_ARRAY;
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " resolveTrailAt failed", t);
            return EMPTY_ARRAY;
        }
    }
    /**
     * Turns a process name into a directory name. The package's own process becomes "main";
     * otherwise the part after the first ':' is kept when that part is non-empty, and every
     * character other than ASCII letters, digits, '_' and '-' becomes '_'. Examples with package
     * "pkg": "pkg" gives "main", "pkg:sync" gives "sync", "a.b:" keeps the whole name and gives
     * "a_b_", and an empty name gives "unknown".
     */
    public static String sanitizeProcessName( String processName,  String packageName) {
        if (TextUtils.isEmpty(processName)) {
            return "unknown";
        }
        if (!TextUtils.isEmpty(packageName) && packageName.equals(processName)) {
            return "main";
        }
        int index = processName.indexOf(':');
        // A trailing ':' leaves nothing after it, so the name is not cut in that case.
        if (index >= 0 && index + 1 < processName.length()) {
            processName = processName.substring(index + 1);
        }
        StringBuilder builder = new StringBuilder(processName.length());
        for (int i = 0; i < processName.length(); i++) {
            char c = processName.charAt(i);
            boolean allowed = (c >= 'A' && c <= 'Z')
                    || (c >= 'a' && c <= 'z')
                    || (c >= '0' && c <= '9')
                    || c == '_' || c == '-';
            builder.append(allowed ? c : '_');
        }
        String result = builder.toString();
        return TextUtils.isEmpty(result) ? "unknown" : result;
    }

    /**
     * Private so the class cannot be instantiated; all state lives in files.
     */
    private ExitFingerprintStore() {
    }
}
