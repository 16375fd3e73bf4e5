// Stand-in for the NIM SDK's event-subscription result.
package com.netease.nimlib.sdk.event.model;

public class EventSubscribeResult {
    private final int eventType;
    private final long expiry;
    private final long time;
    private final String publisherAccount;

    public EventSubscribeResult(int eventType, long expiry, long time, String publisherAccount) {
        this.eventType = eventType;
        this.expiry = expiry;
        this.time = time;
        this.publisherAccount = publisherAccount;
    }

    public int getEventType() {
        return eventType;
    }

    public long getExpiry() {
        return expiry;
    }

    public long getTime() {
        return time;
    }

    public String getPublisherAccount() {
        return publisherAccount;
    }
}
