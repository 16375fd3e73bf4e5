/*
 * Decides whether an upload failure on an address from the IM NOS LBS source may start a refresh.
 * It then posts that refresh at once or after a delay, so that refreshes for one key stay at least
 * a minimum interval apart. Per-key state lives in RefreshRecord objects in a map, and every
 * access synchronizes on that map. scheduleRefresh reads and marks the record, then hands a
 * Runnable to the DelayScheduler. That task re-checks the interval under the same lock, calls the
 * RefreshPolicy outside it, and clears the flags in a finally block.
 */
package com.netease.nimlib.net.nosrefresh;

import android.content.Context;
import android.os.Handler;

import com.netease.nimlib.core.thread.ConfigCenter;
import com.netease.nimlib.log.core.impl.NimLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * NOS LBS 刷新调度器。
 * <p>
 * 负责判断某次失败上传是否可以消耗一次 NOS LBS 刷新机会，并按刷新最小间隔合并/延迟刷新任务。
 * <p>
 * 调度规则：
 * <ul>
 *     <li>失败地址不是来自 IM NOS LBS 时，不创建刷新任务。</li>
 *     <li>刷新记录处于正在刷新状态时，不创建新任务，避免并发刷新。</li>
 *     <li>距离上次刷新小于最小间隔，且未标记为已有延迟任务时，延迟到满足最小间隔后再刷新。</li>
 *     <li>距离上次刷新小于最小间隔，但已有延迟任务时，不再创建任何任务。</li>
 *     <li>没有上次刷新记录，或距离上次刷新大于等于最小间隔时，立即执行刷新。</li>
 * </ul>
 */
public class NosLbsRefreshScheduler {

    /**
     * Keyed by the upload context's refresh key; every read and write of this map, and of the
     * records in it, happens inside synchronized (refreshRecords).
     */
    private final Map<RefreshKey, RefreshRecord> refreshRecords = new HashMap<>();
    private final RefreshPolicy refreshPolicy;
    private final AddressIntervalProvider intervalProvider;
    private final MinIntervalProvider minIntervalProvider;
    private final DelayScheduler delayScheduler;
    private final NosUploadConfig.Clock clock;
    /**
     * Interval used when the address interval provider returns a negative value; the constructor
     * clamps it to zero or more.
     */
    private final long defaultMinIntervalMillis;


    /**
     * Builds every strategy from the config. The policy's result is whether
     * config.requestLbsRefresh(...) reports terminal, and the interval comes from the refresh
     * config. The provider named for the min interval returns the config's last refresh time
     * instead. Delays run on a handler named IMNosUploadRefresh, and the default interval is
     * 300000 ms.
     */
    public NosLbsRefreshScheduler(NosUploadConfig config) {
        this(new RefreshPolicy() {
            @Override
            public boolean shouldRefresh(
                    Context context,
                    UploadContext uploadContext
            ) {
                return config.requestLbsRefresh(
                        context,
                        uploadContext
                ).isTerminal();
            }
        }, new AddressIntervalProvider() {
            @Override
            public long getAddressIntervalMillis(
                    Context context,
                    UploadContext uploadContext
            ) {
                return config.getRefreshConfig(
                        context,
                        uploadContext
                ).getMinIntervalMillis();
            }
        },
                new MinIntervalProvider() {
                    @Override
                    public long getMinIntervalMillis(
                            Context context,
                            UploadContext uploadContext
                    ) {
                        return config.getLastRefreshTime(context, uploadContext);
                    }
                },
                new HandlerDelayScheduler(
                        ConfigCenter
                                .getInstance()
                                .newHandler(
                                        "IMNosUploadRefresh"
                                )
                ),
                new NosUploadConfig.Clock() {
                    @Override
                    public long now() {
                        return System.currentTimeMillis();
                    }
                },
                5 * 60 * 1000L
        );
    }

    public NosLbsRefreshScheduler(
            RefreshPolicy refreshPolicy,
            AddressIntervalProvider intervalProvider,
            MinIntervalProvider minIntervalProvider,
            DelayScheduler delayScheduler,
            NosUploadConfig.Clock clock,
            long defaultMinIntervalMillis
    ) {
        this.refreshPolicy = refreshPolicy;
        this.intervalProvider = intervalProvider;
        this.minIntervalProvider = minIntervalProvider;
        this.delayScheduler = delayScheduler;
        this.clock = clock;
        // A negative argument becomes 0, so it turns off the default throttle rather than
        // producing a negative delay.
        this.defaultMinIntervalMillis = Math.max(
                0L,
                defaultMinIntervalMillis
        );
    }

    /**
     * Returns the single instance that SchedulerHolder builds from NosUploadConfig.getInstance()
     * when the holder class is first used.
     */
    public static NosLbsRefreshScheduler getInstance() {
        return SchedulerHolder.getInstance();
    }

    public void scheduleRefresh(Context context, UploadContext uploadContext, NosAddress failedAddress) {
        // Fallback addresses, and addresses from any other source, never consume a refresh.
        if (failedAddress.isFallback() || failedAddress.getSource() != AddressSource.IM_NOS_LBS) {
            NimLogger.d("IMNosRefreshScheduler", "skip IM NOS LBS refresh schedule, address not from IM NOS LBS, address=" + failedAddress + ", context=" + uploadContext);
            return;
        }

        final RefreshKey refreshKey = uploadContext.getRefreshKey();
        long now = clock.now();
        long delayMillis;
        long minIntervalMillis = resolveInterval(
                context,
                uploadContext
        );

        synchronized (refreshRecords) {
            RefreshRecord record = getOrCreateRecord(refreshKey);
            // Merges in a newer last refresh time from the config first, so a refresh recorded
            // elsewhere also counts toward the interval.
            updateLastRefreshTime(
                    context,
                    uploadContext,
                    record
            );
            long lastRefreshTime = RefreshRecord.getLastRefreshTime(record);
            long elapsedMillis = now - lastRefreshTime;

            // A running refresh blocks any new scheduling for the key; this check runs before
            // either branch below touches the flags.
            if (RefreshRecord.isRefreshing(record)) {
                NimLogger.d("IMNosRefreshScheduler", "skip IM NOS LBS refresh schedule, refresh running, key=" + refreshKey + ", failedAddress=" + failedAddress);
                return;
            }

            // A lastRefreshTime of 0 or less means no refresh is known, so the first failure
            // refreshes at once. Example with a 300000 ms interval: the last refresh was at 1000
            // and now is 61000. The elapsed 60000 ms is too soon, so with no pending task the
            // refresh is delayed 240000 ms. A second failure in that window finds the pending flag
            // set and schedules nothing.
            if (lastRefreshTime > 0 && (elapsedMillis < minIntervalMillis)) {
                if (RefreshRecord.isDelayedTaskPending(record)) {
                    NimLogger.d("IMNosRefreshScheduler", "skip IM NOS LBS refresh schedule, delayed task exists, key=" + refreshKey + ", failedAddress=" + failedAddress + ", elapsedMillis=" + elapsedMillis + ", minIntervalMillis=" + minIntervalMillis);
                    // -1 tells the code after the lock not to post anything.
                    delayMillis = -1L;
                } else {
                    RefreshRecord.setDelayedTaskPending(
                            record,
                            true
                    );
                    delayMillis = minIntervalMillis - elapsedMillis;
                }
            } else {
                RefreshRecord.setDelayedTaskPending(
                        record,
                        false
                );
                // Marked as refreshing under the lock before the task is posted. Failures that
                // arrive before the task runs then return at the refreshing check instead of
                // posting duplicates.
                RefreshRecord.setRefreshing(
                        record,
                        true
                );
                delayMillis = 0L;
            }

        }

        // Posting happens outside the lock. A delay of 0 still goes through the scheduler rather
        // than running inline.
        if (delayMillis >= 0L) {
            NimLogger.d("IMNosRefreshScheduler", "schedule IM NOS LBS refresh, key=" + refreshKey + ", failedAddress=" + failedAddress + ", delayMillis=" + delayMillis + ", minIntervalMillis=" + minIntervalMillis);
            scheduleDelayedRefresh(context, uploadContext, refreshKey, delayMillis);
        }
    }

    /**
     * Uses the provider's interval when it is zero or more; a negative value falls back to the
     * clamped default.
     */
    private long resolveInterval(Context context, UploadContext uploadContext) {
        long interval = intervalProvider.getAddressIntervalMillis(context, uploadContext);
        if (interval >= 0) {
            return interval;
        }
        return defaultMinIntervalMillis;
    }

    /**
     * Raises the record's time to the provider's value only when that value is newer, so this
     * method never moves the time backward. Both callers ignore the returned value.
     */
    private long updateLastRefreshTime(Context context, UploadContext uploadContext, RefreshRecord record) {
        long configured = minIntervalProvider.getMinIntervalMillis(
                context,
                uploadContext
        );
        if (configured > RefreshRecord.getLastRefreshTime(record)) {
            RefreshRecord.setLastRefreshTime(
                    record,
                    configured
            );
        }
        return RefreshRecord.getLastRefreshTime(record);
    }

    private void scheduleDelayedRefresh(
            final Context context,
            final UploadContext uploadContext,
            final RefreshKey refreshKey,
            long delayMillis
    ) {
        delayScheduler.schedule(
                new Runnable() {
                    @Override
                    public void run() {
                        // Stays false on an exception or an early return, so the finally block
                        // then leaves lastRefreshTime unchanged.
                        boolean success = false;
                        try {
                            long now = clock.now();
                            long minIntervalMillis = NosLbsRefreshScheduler.this.resolveInterval(
                                    context,
                                    uploadContext
                            );
                            synchronized (refreshRecords) {
                                RefreshRecord record = getOrCreateRecord(refreshKey);
                                updateLastRefreshTime(
                                        context,
                                        uploadContext,
                                        record
                                );
                                long lastRefreshTime = RefreshRecord.getLastRefreshTime(record);
                                long elapsedMillis = now - lastRefreshTime;
                                // 延迟期间可能已有其他刷新完成，再次检查最小间隔
                                if ((lastRefreshTime > 0) && (elapsedMillis < minIntervalMillis)) {
                                    // Also releases a refreshing mark that scheduleRefresh may
                                    // have set. The return still passes through the finally block,
                                    // which clears both flags again with success false.
                                    RefreshRecord.setRefreshing(
                                            record,
                                            false
                                    );
                                    RefreshRecord.setDelayedTaskPending(
                                            record,
                                            false
                                    );
                                    NimLogger.d("IMNosRefreshScheduler", "skip IM NOS LBS delayed refresh, recent refresh exists, key=" + refreshKey + ", elapsedMillis=" + elapsedMillis + ", minIntervalMillis=" + minIntervalMillis);
                                    return;
                                }
                                // A delayed task arrives here with refreshing false; setting it
                                // keeps other failures out while the policy runs without the lock.
                                RefreshRecord.setRefreshing(
                                        record,
                                        true
                                );
                            }

                            NimLogger.d("IMNosRefreshScheduler", "run IM NOS LBS refresh, key=" + refreshKey + ", context=" + uploadContext);
                            // Runs outside the lock; a true result counts as success and decides
                            // whether a finish time is recorded.
                            success = refreshPolicy.shouldRefresh(context, uploadContext);
                        } finally {
                            synchronized (refreshRecords) {
                                RefreshRecord record = getOrCreateRecord(refreshKey);
                                if (success) {
                                    // The time is read after the refresh finishes, so the next
                                    // interval counts from completion.
                                    RefreshRecord.setLastRefreshTime(record, clock.now());
                                }
                                // Both flags are cleared whether the refresh succeeded, failed or
                                // threw, so a failed attempt cannot leave the key stuck.
                                RefreshRecord.setRefreshing(record, false);
                                RefreshRecord.setDelayedTaskPending(record, false);
                            }
                            NimLogger.d("IMNosRefreshScheduler", "finish IM NOS LBS refresh, key=" + refreshKey + ", success=" + success);
                        }
                    }
                },
                delayMillis
        );
    }

    /**
     * Must be called with refreshRecords locked, because HashMap is not thread-safe. Records are
     * never removed, so the map holds one entry per distinct key seen.
     */
    private RefreshRecord getOrCreateRecord(RefreshKey refreshKey) {
        RefreshRecord record = refreshRecords.get(refreshKey);
        if (record == null) {
            record = new RefreshRecord();
            refreshRecords.put(refreshKey, record);
        }
        return record;
    }

    public static class SchedulerHolder {

        private static final NosLbsRefreshScheduler INSTANCE = new NosLbsRefreshScheduler(NosUploadConfig.getInstance());

        public static NosLbsRefreshScheduler getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Performs the refresh; true counts as success and sets the record's last refresh time to the
     * finish time.
     */
    public interface RefreshPolicy {
        boolean shouldRefresh(
                Context context,
                UploadContext uploadContext
        );
    }

    /**
     * Returns the minimum spacing between refreshes in ms; a negative value selects the default.
     */
    public interface AddressIntervalProvider {
        long getAddressIntervalMillis(
                Context context,
                UploadContext uploadContext
        );
    }

    /**
     * Its result is used as a last refresh timestamp, not an interval: it is compared with the
     * record's time and merged in when newer.
     */
    public interface MinIntervalProvider {
        long getMinIntervalMillis(
                Context context,
                UploadContext uploadContext
        );
    }

    public interface DelayScheduler {
        void schedule(
                Runnable runnable,
                long delayMillis
        );
    }

    /**
     * Mutable per-key state, accessed only through the static accessors while the scheduler's lock
     * is held.
     */
    public static class RefreshRecord {
        private long lastRefreshTime;
        private boolean refreshing;
        private boolean delayedTaskPending;

        private RefreshRecord() {
        }

        private static long getLastRefreshTime(RefreshRecord record) {
            return record.lastRefreshTime;
        }

        private static void setLastRefreshTime(RefreshRecord record, long lastRefreshTime) {
            record.lastRefreshTime = lastRefreshTime;
        }

        private static boolean isRefreshing(RefreshRecord record) {
            return record.refreshing;
        }

        private static void setRefreshing(RefreshRecord record, boolean refreshing) {
            record.refreshing = refreshing;
        }

        private static boolean isDelayedTaskPending(RefreshRecord record) {
            return record.delayedTaskPending;
        }

        private static void setDelayedTaskPending(RefreshRecord record, boolean delayedTaskPending) {
            record.delayedTaskPending = delayedTaskPending;
        }
    }

    public static class HandlerDelayScheduler implements DelayScheduler {
        private final Handler handler;

        private HandlerDelayScheduler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void schedule(Runnable runnable, long delayMillis) {
            handler.postDelayed(
                    runnable,
                    delayMillis
            );
        }
    }
}
