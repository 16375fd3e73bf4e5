/*
 * Converts between fields and a three-element list ordered String, Long, Boolean, and fromList
 * reads the same indexes that toList writes.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

public final class StringLongBoolPayload {
    public String name;
    public Long timestamp;
    public Boolean enabled;

    public static StringLongBoolPayload fromList(ArrayList arrayList) {
        StringLongBoolPayload stringLongBool = new StringLongBoolPayload();
        stringLongBool.name = (String) arrayList.get(0);
        Object obj = arrayList.get(1);
        // An Integer timestamp is widened, so 1000 becomes 1000L, while null stays null and other
        // types throw ClassCastException.
        stringLongBool.timestamp = obj == null ? null : obj instanceof Integer ? (long) (Integer) obj : (Long) obj;
        stringLongBool.enabled = (Boolean) arrayList.get(2);
        return stringLongBool;
    }

    public final ArrayList toList() {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(name);
        arrayList.add(timestamp);
        arrayList.add(enabled);
        return arrayList;
    }
}
