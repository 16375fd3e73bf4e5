/*
 * Tests two ClientAdapter roles: updateDigest feeds a chunk and then its length as eight
 * big-endian bytes into a SHA-256 digest, and construct builds an empty EnumSet from a
 * parameterised EnumSet type but throws JsonIOException for the raw class.
 */
package app.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.security.MessageDigest;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

/** The merged adapter's library roles that no app path takes: Glide's cache-key digest and Gson's EnumSet maker. */
public class ClientAdapterLibraryRolesTest {
    @Test
    public void theDigestTakesTheChunkThenItsLengthAsEightBytes() throws Exception {
        ClientAdapter updater = new ClientAdapter(6);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        updater.updateDigest(new byte[] {9, 9}, 5L, digest);
        // The shared buffer is reset for each call, so a second update works too.
        updater.updateDigest(new byte[] {7}, 258L, digest);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        // 5 as eight big-endian bytes is seven zeros then 5; 258 is 256 + 2, so its last two bytes
        // are 1 and 2.
        expected.update(new byte[] {9, 9, 0, 0, 0, 0, 0, 0, 0, 5, 7, 0, 0, 0, 0, 0, 0, 1, 2});
        assertArrayEquals(expected.digest(), digest.digest());
    }

    @Test
    public void anEnumSetTypeGivesAnEmptySetOfItsEnum() {
        // The anonymous TypeToken subclass keeps the TimeUnit type argument that construct needs.
        Object set = new ClientAdapter(new TypeToken<EnumSet<TimeUnit>>() { }.getType(), 8).construct();
        assertTrue(set instanceof EnumSet);
        assertEquals(0, ((EnumSet<?>) set).size());
        ((EnumSet<TimeUnit>) set).add(TimeUnit.SECONDS);
        try {
            // Adding a TimeUnit above works only because the set was made for that enum; EnumSet
            // throws ClassCastException for elements of another type.
            new ClientAdapter(EnumSet.class, 8).construct();
            fail("a raw EnumSet names no enum");
        } catch (JsonIOException expected) {
            assertTrue(expected.getMessage().startsWith("Invalid EnumSet type"));
        }
    }
}
