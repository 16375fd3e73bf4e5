/*
 * Per-session state, read and changed under SessionRegistry.lock; users counts frames currently in
 * flight.
 */
package app.beauty;

import beauty.BeautySession;

public final class SessionEntry {
  public final BeautySession session;
  public boolean active;
  public int users;
  public boolean inUse;

  public SessionEntry(BeautySession session) {
    this.session = session;
    active = true;
  }
}
