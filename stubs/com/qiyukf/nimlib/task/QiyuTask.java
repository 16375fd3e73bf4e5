// Stand-in for the Qiyu (Unicorn) SDK's internal task (only the steps R8 made static).
package com.qiyukf.nimlib.task;

import com.qiyukf.nimlib.sdk.NotificationFoldStyle;

public class QiyuTask {
    public NotificationFoldStyle foldStyle;

    /** Runs the task's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(QiyuTask target) {
    }

    /** Keeps the notification fold style the SDK applies to later notifications. */
    public static void applyFoldStyle(QiyuTask target, NotificationFoldStyle style) {
        target.foldStyle = style;
    }
}
