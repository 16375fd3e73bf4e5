// Stand-in for the Qiyu (Unicorn) SDK's full-screen popup menu (only the scheduled steps R8 made static).
package com.qiyukf.unicorn.widget;

public class FullPopupMenu {
    /** Runs the menu's scheduled step; the stand-in holds no pending work. */
    public static void runScheduled(FullPopupMenu target) {
    }

    public static class DimHelper {
        /** Runs the dim helper's scheduled step; the stand-in holds no pending work. */
        public static void runScheduled(DimHelper target) {
        }
    }
}
