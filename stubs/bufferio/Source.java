// Stand-in for the agent's repackaged okio-like source bufferio.Source.
package bufferio;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    /** Moves up to byteCount bytes into sink; the count moved, or -1 when exhausted. */
    long read(DataBuffer sink, long byteCount) throws IOException;

    Timeout timeout();
}
