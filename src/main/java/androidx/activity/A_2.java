// The R8-merged lambda class androidx.activity.A_2 (kind 1: a beauty session's registration handle).
package androidx.activity;

import app.beauty.SessionIndex;

import java.util.Map;

public final class A_2 implements AutoCloseable {
    public final int kind;
    public final String key;
    public final Object value;

    public A_2(int kind, String key, Object value) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    /** Kind 1: drops the session's entry from SessionIndex, if it is still this registration. */
    @Override
    public void close() {
        switch (kind) {
            case 1: {
                Map sessions = SessionIndex.sessionsById;
                synchronized (sessions) {
                    if (sessions.get(key) == value) {
                        sessions.remove(key);
                    }
                }
                return;
            }
            default:
                throw new IllegalStateException("A_2 kind " + kind);
        }
    }
}
