/*
 * Wraps a BeautySession for use on the thread that created the context. The constructor rejects
 * released or closing sessions and sets checkRenderThread under session.lock. close must run on
 * that same thread; it destroys the session once and then invokes the releaser.
 */
package app.beauty;

import androidx.activity.z_2;

import beauty.BeautySession;

public final class TextureContext implements AutoCloseable {
  public final BeautySession session;
  public final z_2 releaser;
  public final Thread glThread;

  public TextureContext(BeautySession session, z_2 releaser) {
    this.session = session;
    this.releaser = releaser;
    this.glThread = Thread.currentThread();
    synchronized (session.lock) {
      if (session.released || session.closing) {
        throw new IllegalStateException("Beauty session is disposed");
      }
      session.checkRenderThread = true;
    }
  }

  public boolean closed;

  @Override
  public void close() {
    if (Thread.currentThread() != glThread) {
      throw new IllegalStateException("Texture context must close on its original GL thread");
    }
    if (closed) return;
    session.destroy();
    closed = true;
    releaser.invoke();
  }
}
