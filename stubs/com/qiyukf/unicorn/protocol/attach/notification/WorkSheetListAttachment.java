// Stand-in for Qiyu SDK's com.qiyukf.unicorn.protocol.attach.notification.WorkSheetListAttachment.
package com.qiyukf.unicorn.protocol.attach.notification;

import org.json.JSONObject;

public final class WorkSheetListAttachment {
    private WorkSheetListAttachment() {
    }

    /** A visitor's work sheet: {title, creatorId, status, statusText, time, urgeState, supplementState}. */
    public static final class WorkSheetItem {
        private final String title;
        private final long creatorId;
        private final int status;
        private final String statusText;
        private final long time;
        private final int urgeState;
        private final int supplementState;

        public WorkSheetItem(JSONObject json) {
            title = json.optString("title");
            creatorId = json.optLong("creatorId");
            status = json.optInt("status");
            statusText = json.optString("statusText");
            time = json.optLong("time");
            urgeState = json.optInt("urgeState");
            supplementState = json.optInt("supplementState");
        }

        public String getTitle() {
            return title;
        }

        public long getCreatorId() {
            return creatorId;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public long getTime() {
            return time;
        }

        public int getUrgeState() {
            return urgeState;
        }

        public int getSupplementState() {
            return supplementState;
        }
    }
}
