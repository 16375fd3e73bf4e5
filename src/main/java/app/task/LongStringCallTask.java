/*
 * Defers a call that takes a long value and a string; run() picks one of three static methods by
 * kind, with 0 and 1 handled explicitly and every other value going to the third.
 */
package app.task;

import com.netease.nimlib.sdk.NIMClient;

public final class LongStringCallTask implements Runnable {
    // selects which call run() makes
    public final int kind;
    public final long value;
    public final String text;
    /**
     * Shortcut for the third call: kind is fixed at 2, which matches no explicit case and so
     * reaches the default branch.
     */
    public LongStringCallTask(long value, String text) {
        this.kind = 2;
        this.value = value;
        this.text = text;
    }

    /**
     * The order here is swapped: text first, then value, then kind.
     */
    public LongStringCallTask(String text, long value, int kind) {
        this.kind = kind;
        this.text = text;
        this.value = value;
    }


    public void run() {
        switch (this.kind) {
            case 0:
                com.netease.nimlib.v2.n.c_2.f(this.value, this.text);
                return;
            case 1:
                com.netease.nimlib.v2.n.d_2.i(this.value, this.text);
                return;
            default:
                NIMClient.e(this.value, this.text);
                return;
        }
    }
}
