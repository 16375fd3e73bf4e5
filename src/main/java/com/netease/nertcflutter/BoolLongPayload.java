/*
 * Packs a Boolean and a Long into a two-element list and back, in that order.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

public final class BoolLongPayload {
    public Boolean flag;
    public Long timestamp;

    public static BoolLongPayload fromList(ArrayList arrayList) {
        BoolLongPayload boolLong = new BoolLongPayload();
        boolLong.flag = (Boolean) arrayList.get(0);
        Object obj = arrayList.get(1);
        // An Integer at index 1 is widened, so 60 becomes 60L, and null is kept as null.
        boolLong.timestamp = obj == null ? null : obj instanceof Integer ? (long) (Integer) obj : (Long) obj;
        return boolLong;
    }

    public final ArrayList toList() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(flag);
        arrayList.add(timestamp);
        return arrayList;
    }
}
