// Stand-in for the NIM SDK's request info.
package com.netease.nimlib.core.request;

public interface RequestInfo {
    String getRequestId();
}
