/*
 * Binary searches over the first size elements of an int or long array, plus shared empty arrays.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public abstract class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    // Returns the index of value, or ~insertionPoint if it is absent.
    public static final int binarySearchInt(int size, int value, int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int high = size - 1;
        int low = 0;
        // The first size elements must be sorted ascending. With duplicates, any matching index
        // may be returned. When size is 0, high is -1 and the result is ~0 = -1.
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // For example, with [1,3,5], size 3 and value 4: mid 1 sets low to 2, then mid 2 sets high
        // to 1. The result is ~2 = -3, and ~(-3) recovers the insertion point 2.
        return ~low;
    }

    // Returns the index of value, or ~insertionPoint if it is absent.
    public static final int binarySearchLong(long value, long[] array, int size) {
        Intrinsics.checkNotNullParameter(array, "array");
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }
}
