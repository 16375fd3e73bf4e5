/*
 * Closes one registered session once. Under SessionRegistry.lock it deactivates and unregisters
 * the entry, then blocks until the processFrame callers using it have finished.
 */
package app.beauty;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class SessionHandle implements AutoCloseable {
  public final String sessionId;
  public final SessionEntry entry;
  public volatile boolean closed;

  public SessionHandle(String sessionId, SessionEntry entry) {
      ReentrantLock unused = SessionRegistry.lock;
      this.sessionId = sessionId;
      this.entry = entry;
  }

  @Override
  public void close() {
      // The volatile read is a fast path. The synchronized block checks again, so concurrent
      // callers are serialized and only the first does the work.
      if (closed) return;

      synchronized(this) {
          if (!closed) {
              ReentrantLock unusedLock = SessionRegistry.lock;
              String id = sessionId;
              SessionEntry current = entry;

              ReentrantLock lock = SessionRegistry.lock;
              lock.lock();

              try {
                  LinkedHashMap<String, SessionEntry> entries = SessionRegistry.entries;
                  SessionEntry existing = entries.get(id);
                  // Identity check: if the id has been registered again with a different entry,
                  // that newer entry is left untouched.
                  if (existing == current) {
                      existing.active = false;
                      entries.remove(id);

                      // Wait until no frame is still being processed with this entry.
                      while(existing.users > 0) {
                          // Waiting releases the lock, so processFrame can take it to decrement
                          // users and signal.
                          SessionRegistry.usersDrained.awaitUninterruptibly();
                      }
                  }
              } finally {
                  lock.unlock();
              }

              // Set after the lock is released, even when the id no longer mapped to this entry.
              closed = true;
          }
      }
  }
}
