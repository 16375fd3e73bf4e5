package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** androidx ContainerHelpers' binary search over the first size entries: index, or ~insertion point. */
public class ArrayUtilsTest {
    @Test
    public void findsOrTellsWhereToInsert() {
        int[] ints = {1, 3, 5, 7, 99};
        assertEquals(2, ArrayUtils.binarySearchInt(4, 5, ints));
        assertEquals(~2, ArrayUtils.binarySearchInt(4, 4, ints));
        // 99 lies past the searched size, so it belongs at the end of the first four.
        assertEquals(~4, ArrayUtils.binarySearchInt(4, 99, ints));
        long[] longs = {10L, 20L, 30L};
        assertEquals(0, ArrayUtils.binarySearchLong(10L, longs, 3));
        assertEquals(~0, ArrayUtils.binarySearchLong(5L, longs, 3));
        assertEquals(~3, ArrayUtils.binarySearchLong(31L, longs, 3));
    }
}
