/*
 * Checks that IntRangeIterator yields start, start + step and so on through an end that is
 * included, for positive and negative steps, and that it yields nothing when the start already
 * lies past the end.
 */
package app.progression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/** Kotlin's progression iterator: steps up or down to the end, empty when start lies past it. */
public class IntRangeIteratorTest {
    /**
     * Drains the iterator with hasNext and nextInt until it reports no more values.
     */
    private static List<Integer> all(IntRangeIterator iterator) {
        List<Integer> values = new ArrayList<>();
        while (iterator.hasNext()) {
            values.add(iterator.nextInt());
        }
        return values;
    }

    @Test
    public void stepsToTheEndInEitherDirection() {
        // From 0 to 6 in steps of 2 the end is reached exactly and included: 0, 2, 4, 6.
        assertEquals(List.of(0, 2, 4, 6), all(new IntRangeIterator(0, 6, 2)));
        assertEquals(List.of(5, 4, 3), all(new IntRangeIterator(5, 3, -1)));
        // Start 3 lies past end 1 for a positive step, so hasNext is false from the start and
        // nextInt throws NoSuchElementException.
        IntRangeIterator empty = new IntRangeIterator(3, 1, 1);
        assertFalse(empty.hasNext());
        try {
            empty.nextInt();
            fail("an empty progression has no element");
        } catch (NoSuchElementException expected) {
        }
    }
}
