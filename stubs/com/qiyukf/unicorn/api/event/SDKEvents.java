// Stand-in for Qiyu SDK's com.qiyukf.unicorn.api.event.SDKEvents (host event hooks).
package com.qiyukf.unicorn.api.event;

public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
