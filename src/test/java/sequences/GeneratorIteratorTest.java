/*
 * Checks the generateSequence-style classes GeneratorSequence and GeneratorIterator. Values start
 * at the seed, each next one is computed from the last, and the first null ends the sequence. A
 * null seed gives an empty sequence whose next throws NoSuchElementException.
 */
package sequences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import kotlin.sequences.SequencesKt;

import org.junit.Test;

import java.util.List;
import java.util.NoSuchElementException;

/** generateSequence: a seed, then each value from the one before, until a null ends it. */
public class GeneratorIteratorTest {
    @Test
    public void valuesFollowTheSeedUntilNull() {
        // 40 halves to 20, 10 and then 5; at 5 the test v > 5 fails and gives null, so 5 is the
        // last value.
        GeneratorSequence<Integer> halves = new GeneratorSequence<>(() -> 40, v -> v > 5 ? v / 2 : null);
        assertEquals(List.of(40, 20, 10, 5), SequencesKt.toList(halves));

        GeneratorIterator<Integer> none = new GeneratorIterator<>(new GeneratorSequence<Integer>(() -> null, v -> v));
        assertFalse(none.hasNext());
        try {
            none.next();
            fail("a sequence without seed is empty");
        } catch (NoSuchElementException expected) {
        }
    }
}
