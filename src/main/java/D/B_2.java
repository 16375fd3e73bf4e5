package D;

import app.norriren.ShanyanLifecycleCallbacks;

/**
 * R8-merged runnable class; kind 12 is the quick-login close timeout: when the authorization
 * pages have not all closed within the posted delay, the waiting listeners are answered false.
 */
public final class B_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public B_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                ((ShanyanLifecycleCallbacks) owner).closeAuthPages(false);
                return;
            default:
                throw new IllegalStateException("B_2 kind " + kind);
        }
    }
}
