// Stand-in for NIM's internal LBS support check (obfuscated name c_2).
package com.netease.nimlib.push.net.lbs;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

public final class c_2 {
    private c_2() {
    }

    public interface a_2 {
        void onObtainedSupportive(Boolean supportive);
    }

    /** Stores the answer and releases the waiter. */
    public static void e(Boolean[] holder, Semaphore semaphore, Boolean supportive) {
        holder[0] = supportive;
        semaphore.release();
    }

    /** Stores the answer and counts the latch down. */
    public static void f(Boolean[] holder, CountDownLatch latch, Boolean supportive) {
        holder[0] = supportive;
        latch.countDown();
    }

    /** Answers the callback with the support flag waiting in holder[0]. */
    public static void d(String address, a_2 callback, Boolean[] holder) {
        Boolean supportive = holder.length > 0 ? holder[0] : null;
        if (callback != null) {
            callback.onObtainedSupportive(supportive);
        }
    }
}
