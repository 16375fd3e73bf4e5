// Stand-in for the NIM SDK's collection helper.
package com.netease.nimlib.util;

import java.util.Collection;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** "size:[a, b]" for logs; "null" for null. */
    public static String describe(Collection<?> collection) {
        return collection == null ? "null" : collection.size() + ":" + collection;
    }

    public static String join(List<?> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }
}
