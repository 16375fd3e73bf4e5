/*
 * Reads two Longs from a two-element list and writes them back in the same order.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

public final class LongPairPayload {
    public Long rangeStart;
    public Long rangeEnd;

    public static LongPairPayload fromList(ArrayList arrayList) {
        LongPairPayload longPair = new LongPairPayload();
        Object obj = arrayList.get(0);
        // Both slots accept an Integer and widen it, so 10 becomes 10L, and null stays null. No
        // check ties rangeStart to rangeEnd.
        longPair.rangeStart = obj == null ? null : obj instanceof Integer ? (long) (Integer) obj : (Long) obj;
        Object obj2 = arrayList.get(1);
        longPair.rangeEnd = obj2 != null ? obj2 instanceof Integer ? (long) (Integer) obj2 : (Long) obj2 : null;
        return longPair;
    }

    public final ArrayList toList() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(rangeStart);
        arrayList.add(rangeEnd);
        return arrayList;
    }
}
