/*
 * Static wrappers around newer Android framework APIs: accessibility collection builders, clearing
 * a view's insets animation callback, process-exit history queries and an SDK extension version.
 * Each method calls its API directly, so callers must check the API level first, as collect does
 * with SDK_INT.
 */
package com.networkbench.agent.impl.crash.appexit;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public abstract class SdkCompat {
    /**
     * A one-row, non-hierarchical grid with i columns.
     */
    public static AccessibilityNodeInfo.CollectionInfo newCollectionInfoWithColumns(int i) {
        return new AccessibilityNodeInfo.CollectionInfo(1, i, false);
    }

    /**
     * i rows in a single column, non-hierarchical.
     */
    public static AccessibilityNodeInfo.CollectionInfo newCollectionInfoWithRows(int i) {
        return new AccessibilityNodeInfo.CollectionInfo(i, 1, false);
    }

    /**
     * An item in row 0 at column i, spanning one row and one column; z is the heading flag.
     */
    public static AccessibilityNodeInfo.CollectionItemInfo newCollectionItemInfoAtColumn(int i, boolean z) {
        return new AccessibilityNodeInfo.CollectionItemInfo(0, 1, i, 1, z);
    }

    public static void clearWindowInsetsAnimationCallback(View view) {
        view.setWindowInsetsAnimationCallback(null);
    }

    /**
     * pid 0 and maxNum 0 ask for every recorded exit of the package, with no pid filter and no
     * count limit.
     */
    public static List getHistoricalExitReasons(ActivityManager activityManager, String str) {
        return activityManager.getHistoricalProcessExitReasons(str, 0, 0);
    }

    /**
     * Restricts the history to one pid, still with no count limit.
     */
    public static List getHistoricalExitReasonsForPid(ActivityManager activityManager, String str, int i) {
        return activityManager.getHistoricalProcessExitReasons(str, i, 0);
    }

    /**
     * An item at row i in column 0, spanning one row and one column.
     */
    public static AccessibilityNodeInfo.CollectionItemInfo newCollectionItemInfoAtRow(int i, boolean z) {
        return new AccessibilityNodeInfo.CollectionItemInfo(i, 1, 0, 1, z);
    }

    /**
     * The extension version reported for SDK level 30.
     */
    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }
}
