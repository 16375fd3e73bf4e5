/*
 * Process-wide registry of beauty sessions keyed by id, with all shared state guarded by one
 * ReentrantLock. processFrame borrows an active entry by raising its users count, runs the session
 * outside the lock, and signals usersDrained when the count returns to zero; SessionHandle.close
 * waits on that signal. openContext marks an entry inUse so that only one TextureContext per
 * session is open at a time.
 */
package app.beauty;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.z_2;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class SessionRegistry {
  public static final ReentrantLock lock = new ReentrantLock();
  public static final Condition usersDrained = lock.newCondition();
  public static final LinkedHashMap<String, SessionEntry> entries = new LinkedHashMap<String, SessionEntry>();
  public static final LinkedHashMap retired = new LinkedHashMap<>();

  /**
   * Returns null for an unknown id and throws if a context is already open. inUse is set under the
   * lock, but the TextureContext is built outside it and inUse is cleared if construction throws,
   * so the id can be opened again.
   */
  public static TextureContext openContext(String sessionId) {
    SessionEntry entry;
    Intrinsics.checkNotNullParameter(sessionId, "sessionId");
    lock.lock();
    try {
      entry = entries.get(sessionId);
      if (entry == null) return null;
      if (entry.inUse) {
        throw new IllegalStateException(("Texture context is already open for " + sessionId));
      }
      entry.inUse = true;
    } finally {
      lock.unlock();
    }
    try {
      return new TextureContext(entry.session, new z_2(entry, 1));
    } catch (Throwable failure) {
      lock.lock();
      try {
        entry.inUse = false;
      } finally {
        lock.unlock();
      }
      throw failure;
    }
  }

  // Falls back to the unprocessed texture when the session is not active or processing fails.
  public static BeautyTextureFrameResult processFrame(String sessionId, BeautyTextureFrame frame) {
    Intrinsics.checkNotNullParameter(sessionId, "sessionId");
    int height = frame.height;
    int width = frame.width;
    int textureId = frame.textureId;
    SessionEntry entry = null;
    lock.lock();
    try {
      SessionEntry candidate = entries.get(sessionId);
      if (candidate != null && candidate.active) {
        candidate.users++;
        entry = candidate;
      }
    } finally {
      lock.unlock();
    }
    // For example, frame(7, 1280, 720) for an unknown id yields result(7, 1280, 720) without
    // touching any session.
    if (entry == null) return new BeautyTextureFrameResult(textureId, width, height);
    try {
      return entry.session.processFrame(frame);
    } catch (Throwable ignored) {
      return new BeautyTextureFrameResult(textureId, width, height);
    } finally {
      // Runs after success and fallback alike, so users never stays raised; signalAll wakes a
      // close that is blocked on this entry.
      lock.lock();
      try {
        entry.users--;
        if (entry.users == 0) {
          usersDrained.signalAll();
        }
      } finally {
        lock.unlock();
      }
    }
  }
}
