/*
 * Checks two Tink key builders built over a key proto's default instance. SerializedKeyA over
 * AesGcmKey and SerializedKeyVariant over HmacKey must return that same instance as their default.
 * A clone of either must build a message equal to it.
 */
package crypto.keyset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.crypto.tink.proto.AesGcmKey;
import com.google.crypto.tink.proto.HmacKey;

import org.junit.Test;

/** Tink's key proto builders: they stand for their message type and clone into its own builder. */
public class SerializedKeyTest {
    @Test
    public void buildersKeepTheirMessageTypeAndClone() {
        SerializedKeyA builder = new SerializedKeyA(AesGcmKey.getDefaultInstance());
        assertSame(AesGcmKey.getDefaultInstance(), builder.getDefaultInstanceForType());
        assertEquals(AesGcmKey.getDefaultInstance(), builder.clone().build());

        // Each variant from 0 through 4 is held to the same two checks.
        for (int variant = 0; variant < 5; variant++) {
            SerializedKeyVariant merged = new SerializedKeyVariant(HmacKey.getDefaultInstance(), variant);
            assertSame(HmacKey.getDefaultInstance(), merged.getDefaultInstanceForType());
            assertEquals(HmacKey.getDefaultInstance(), merged.clone().build());
        }
    }
}
