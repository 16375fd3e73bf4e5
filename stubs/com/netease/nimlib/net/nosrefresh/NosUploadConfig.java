// Stand-in for the NIM SDK's NOS upload settings: the LBS refresh asks the IM LBS for new upload addresses.
package com.netease.nimlib.net.nosrefresh;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NosUploadConfig {
    private static final NosUploadConfig INSTANCE = new NosUploadConfig();
    /** The refreshes asked for, newest last (what the IM LBS was asked). */
    public final List<RefreshKey> refreshes = new ArrayList<>();

    public static NosUploadConfig getInstance() {
        return INSTANCE;
    }

    /** Asks the LBS for new upload addresses; the answer ends this failure's retries. */
    public synchronized UploadRetryDecision requestLbsRefresh(Context context, UploadContext uploadContext) {
        refreshes.add(uploadContext.getRefreshKey());
        return UploadRetryDecision.ofTerminal();
    }

    public RefreshConfig getRefreshConfig(Context context, UploadContext uploadContext) {
        return new RefreshConfig(-1L);
    }

    /** The SDK keeps no refresh time outside the scheduler. */
    public long getLastRefreshTime(Context context, UploadContext uploadContext) {
        return 0L;
    }

    public static final class RefreshConfig {
        private final long minIntervalMillis;

        public RefreshConfig(long minIntervalMillis) {
            this.minIntervalMillis = minIntervalMillis;
        }

        /** Negative: the scheduler's default. */
        public long getMinIntervalMillis() {
            return minIntervalMillis;
        }
    }

    public interface Clock {
        long now();
    }
}
