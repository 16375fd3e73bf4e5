/*
 * Checks LazyProvider.of, which wraps a supplier in a Provider that runs the supplier once and
 * then returns the stored result. One test counts how often the supplier runs over two gets,
 * including when it returns null, and checks that a new Object comes back as the same instance.
 * The other test makes the supplier call its own provider again and expects the cycle check to
 * throw.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.inject.Provider;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/** Dagger-style double check: the scoped value is made once, null included, and a cycle is caught. */
public class LazyProviderTest {
    @Test
    public void theDelegateRunsOnceEvenForNull() {
        AtomicInteger calls = new AtomicInteger();
        // A null result must still count as computed. The counter ending at 1 proves that the
        // second get did not run the supplier again.
        Provider provider = LazyProvider.of(() -> {
            calls.incrementAndGet();
            return null;
        });
        assertNull(provider.get());
        assertNull(provider.get());
        assertEquals(1, calls.get());

        Provider objects = LazyProvider.of(Object::new);
        assertSame(objects.get(), objects.get());
    }

    @Test
    public void aRecursiveCallReturningAnotherValueIsACycle() {
        Provider[] self = new Provider[1];
        AtomicInteger depth = new AtomicInteger();
        // Trace: the outer get runs the supplier at depth 1, and that run calls get again. The
        // inner run sees depth 2 and returns "inner", so the outer run would give "inner and
        // outer", a value different from the inner one. The test expects that mismatch to raise
        // IllegalStateException whose message mentions a circular dependency.
        self[0] = LazyProvider.of(() -> depth.incrementAndGet() == 1 ? self[0].get() + " and outer" : "inner");
        try {
            self[0].get();
            fail("the outer call must see the inner value");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("circular dependency"));
        }
    }
}
