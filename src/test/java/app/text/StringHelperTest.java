/*
 * Checks that copyIfNotEmpty turns both null and the empty string into an empty string, and
 * returns a non-empty input with the same contents.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK string util never hands back null. */
@RunWith(RobolectricTestRunner.class)
public class StringHelperTest {
    @Test
    public void nullAndEmptyBecomeEmpty() {
        assertEquals("", StringHelper.copyIfNotEmpty(null));
        assertEquals("", StringHelper.copyIfNotEmpty(""));
        assertEquals("abc", StringHelper.copyIfNotEmpty("abc"));
    }
}
