/*
 * Checks Glide's shared EMPTY load path in ModelRegistry, which signals "no path": its failure
 * message, and a first decode path whose decoder list is empty. It also checks that a new registry
 * starts with an empty cache and with nothing held in latest.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.engine.DecodePath;

import org.junit.Test;

/** Glide's load-path cache: the shared "no path" signal has one decode path without decoders. */
public class ModelRegistryTest {
    @Test
    public void theNoPathSignalHasNoDecoders() {
        assertEquals("Failed LoadPath{Object->Object->Object}", ModelRegistry.EMPTY.failureMessage);
        // Only the first decode path is read, and it must be a DecodePath for the cast to succeed.
        DecodePath path = (DecodePath) ModelRegistry.EMPTY.decodePaths.get(0);
        assertTrue(path.decoders.isEmpty());
        ModelRegistry registry = new ModelRegistry();
        assertTrue(registry.cache.isEmpty());
        assertNull(registry.latest.get());
    }
}
