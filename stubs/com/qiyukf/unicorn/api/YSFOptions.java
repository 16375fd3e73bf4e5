// Stand-in for Qiyu SDK's com.qiyukf.unicorn.api.YSFOptions (SDK options).
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.event.SDKEvents;

public class YSFOptions {
    public SDKEvents sdkEvents;
    /** Pick attachments through the system document chooser (SAF). */
    public boolean isUseSAF;
}
