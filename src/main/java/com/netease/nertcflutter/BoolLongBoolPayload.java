/*
 * Moves three values between named fields and a positional list: indexes 0 and 2 hold Booleans and
 * index 1 holds a Long, and fromList reads the same order that toList writes.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

public final class BoolLongBoolPayload {
    public Boolean firstFlag;
    public Long timestamp;
    public Boolean secondFlag;

    public static BoolLongBoolPayload fromList(ArrayList arrayList) {
        BoolLongBoolPayload boolLongBool = new BoolLongBoolPayload();
        boolLongBool.firstFlag = (Boolean) arrayList.get(0);
        Object obj = arrayList.get(1);
        // An Integer such as 7 is widened to 7L and null stays null. Any other type throws
        // ClassCastException.
        boolLongBool.timestamp = obj == null ? null : obj instanceof Integer ? (long) (Integer) obj : (Long) obj;
        boolLongBool.secondFlag = (Boolean) arrayList.get(2);
        return boolLongBool;
    }

    public final ArrayList toList() {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(firstFlag);
        arrayList.add(timestamp);
        arrayList.add(secondFlag);
        return arrayList;
    }
}
