// Stand-in for the Tingyun agent's exit-collection state com.networkbench.agent.impl.util.ExitStateStore.
package com.networkbench.agent.impl.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.networkbench.agent.impl.crash.appexit.ExitConstants;

/** The baseline and retry-start timestamps of app-exit collection, kept in the agent's preferences. */
public final class ExitStateStore {
    private final SharedPreferences preferences;

    public ExitStateStore(Context context) {
        preferences = context.getSharedPreferences("nbs_exit_state", Context.MODE_PRIVATE);
    }

    public long getBaselineTimestamp() {
        return preferences.getLong(ExitConstants.BASELINE_TIMESTAMP_KEY, 0L);
    }

    public void setBaselineTimestamp(long timestamp) {
        preferences.edit().putLong(ExitConstants.BASELINE_TIMESTAMP_KEY, timestamp).commit();
    }

    public long getRetryStartTimestamp() {
        return preferences.getLong(ExitConstants.RETRY_START_TIMESTAMP_KEY, 0L);
    }

    public void setRetryStartTimestamp(long timestamp) {
        preferences.edit().putLong(ExitConstants.RETRY_START_TIMESTAMP_KEY, timestamp).commit();
    }
}
