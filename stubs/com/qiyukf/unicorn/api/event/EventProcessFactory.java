// Stand-in for Qiyu SDK's com.qiyukf.unicorn.api.event.EventProcessFactory (5 = permission request event).
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {
    UnicornEventBase eventOf(int eventType);
}
