// Stand-in for the NIM SDK's sorted request item.
package com.netease.nimlib.core.cache;

public interface RequestItem {
    int getSortKey();
}
