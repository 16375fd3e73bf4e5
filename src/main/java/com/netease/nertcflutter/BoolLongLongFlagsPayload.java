/*
 * Maps a seven-element list to fields and back in one fixed order: a Boolean, two Longs, then four
 * Booleans. fromList reads the same indexes that toList writes.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

public final class BoolLongLongFlagsPayload {
    public Boolean enabled;
    public Long startTime;
    public Long endTime;
    public Boolean flagOne;
    public Boolean flagTwo;
    public Boolean flagThree;
    public Boolean flagFour;

    public static BoolLongLongFlagsPayload fromList(ArrayList arrayList) {
        BoolLongLongFlagsPayload boolLongLongFlags = new BoolLongLongFlagsPayload();
        boolLongLongFlags.enabled = (Boolean) arrayList.get(0);
        Object obj = arrayList.get(1);
        // Either Long slot may arrive as an Integer, so it is widened: Integer 1500 becomes 1500L,
        // and null stays null.
        boolLongLongFlags.startTime = obj == null ? null : obj instanceof Integer ? (long) (Integer) obj : (Long) obj;
        Object obj2 = arrayList.get(2);
        // This is the same conversion as the slot above, written with the null test reversed.
        boolLongLongFlags.endTime = obj2 != null ? obj2 instanceof Integer ? (long) (Integer) obj2 : (Long) obj2 : null;
        boolLongLongFlags.flagOne = (Boolean) arrayList.get(3);
        boolLongLongFlags.flagTwo = (Boolean) arrayList.get(4);
        boolLongLongFlags.flagThree = (Boolean) arrayList.get(5);
        boolLongLongFlags.flagFour = (Boolean) arrayList.get(6);
        return boolLongLongFlags;
    }

    public final ArrayList toList() {
        // Capacity 7 matches the field count, and any added field needs a matching index in
        // fromList.
        ArrayList arrayList = new ArrayList(7);
        arrayList.add(enabled);
        arrayList.add(startTime);
        arrayList.add(endTime);
        arrayList.add(flagOne);
        arrayList.add(flagTwo);
        arrayList.add(flagThree);
        arrayList.add(flagFour);
        return arrayList;
    }
}
