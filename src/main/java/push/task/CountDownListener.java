package push.task;

import com.xiaomi.push.i2_2;

import java.util.concurrent.CountDownLatch;

/**
 * This object counts down a latch each time a Task it listens to completes.
 */
public final class CountDownListener implements Listener {

    /**
     * A lock to enforce synchronous access to this object.
     */
    public final Object lock = new Object();

    /**
     * The object holding the latch to count down.
     */
    public final i2_2 holder;

    /**
     * Constructs a CountDownListener object.
     *
     * @param holder The object holding the latch to count down.
     */
    public CountDownListener(i2_2 holder) {
        this.holder = holder;
    }

    /**
     * Decrements the countdown when a task is complete.
     *
     * @param t The source of the message.
     */
    @Override
    public final void onComplete(Task t) {
        // Each completed task counts the latch down once, so a thread waiting on it resumes after
        // as many completions as the latch started with.
        synchronized (lock) {
            ((CountDownLatch)holder.b).countDown();
        }
    }
}
