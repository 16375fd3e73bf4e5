/*
 * Carries six Doubles between fields and a six-element list, from index 0 for value1 to index 5
 * for value6. toList writes them back in the same order.
 */
package com.netease.nertcflutter;

import java.util.ArrayList;

public final class DoubleSixPayload {
    public Double value1;
    public Double value2;
    public Double value3;
    public Double value4;
    public Double value5;
    public Double value6;

    public static DoubleSixPayload fromList(ArrayList arrayList) {
        DoubleSixPayload doubleSix = new DoubleSixPayload();
        // Unlike the Long slots in the other payloads, no Integer is widened here. An element that
        // is neither a Double nor null throws ClassCastException.
        doubleSix.value1 = (Double) arrayList.get(0);
        doubleSix.value2 = (Double) arrayList.get(1);
        doubleSix.value3 = (Double) arrayList.get(2);
        doubleSix.value4 = (Double) arrayList.get(3);
        doubleSix.value5 = (Double) arrayList.get(4);
        doubleSix.value6 = (Double) arrayList.get(5);
        return doubleSix;
    }

    public final ArrayList toList() {
        ArrayList arrayList = new ArrayList(6);
        arrayList.add(value1);
        arrayList.add(value2);
        arrayList.add(value3);
        arrayList.add(value4);
        arrayList.add(value5);
        arrayList.add(value6);
        return arrayList;
    }
}
