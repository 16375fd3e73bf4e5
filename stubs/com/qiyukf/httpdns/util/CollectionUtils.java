// Stand-in for the Qiyu SDK's com.qiyukf.httpdns.util.CollectionUtils.
package com.qiyukf.httpdns.util;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
