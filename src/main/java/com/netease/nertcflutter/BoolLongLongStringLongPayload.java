/*
 * Converts between fields and a five-element list ordered Boolean, Long, Long, String, Long.
 * fromList and toList share that order.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

public final class BoolLongLongStringLongPayload {
    public Boolean enabled;
    public Long startTime;
    public Long endTime;
    public String label;
    public Long sequence;

    public static BoolLongLongStringLongPayload fromList(ArrayList arrayList) {
        BoolLongLongStringLongPayload boolLongLongStringLong = new BoolLongLongStringLongPayload();
        boolLongLongStringLong.enabled = (Boolean) arrayList.get(0);
        Object obj = arrayList.get(1);
        // Each Long slot (indexes 1, 2 and 4) accepts an Integer and widens it, so 3 becomes 3L,
        // and null stays null.
        boolLongLongStringLong.startTime = obj == null ? null : obj instanceof Integer ? (long) (Integer) obj : (Long) obj;
        Object obj2 = arrayList.get(2);
        boolLongLongStringLong.endTime = obj2 == null ? null : obj2 instanceof Integer ? (long) (Integer) obj2 : (Long) obj2;
        // The String is cast as it is, and an element that is not a String throws
        // ClassCastException.
        boolLongLongStringLong.label = (String) arrayList.get(3);
        Object obj3 = arrayList.get(4);
        boolLongLongStringLong.sequence = obj3 != null ? obj3 instanceof Integer ? (long) (Integer) obj3 : (Long) obj3 : null;
        return boolLongLongStringLong;
    }

    public final ArrayList toList() {
        // The five slots are written in the order fromList reads them.
        ArrayList arrayList = new ArrayList(5);
        arrayList.add(enabled);
        arrayList.add(startTime);
        arrayList.add(endTime);
        arrayList.add(label);
        arrayList.add(sequence);
        return arrayList;
    }
}
