package task;

import app.norriren.PushClient;

/**
 * Merged runnable; kind selects the job. 13: after OPPO push unregistered, the stored token is no
 * longer valid, so it is cleared (listeners hear null).
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                ((PushClient) target).setOppoToken(null);
                return;
            default:
                throw new IllegalStateException("unknown DelayedTask kind " + kind);
        }
    }
}
