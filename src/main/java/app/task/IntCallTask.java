/*
 * Defers a call that takes one int code: kind 0 makes the first static call, and any other kind
 * makes the second.
 */
package app.task;

public final class IntCallTask implements Runnable {

    // selects which call run() makes
    public final int kind;
    public final int code;

    /**
     * The code comes before kind in this constructor.
     */
    public IntCallTask(int code, int kind) {
        this.kind = kind;
        this.code = code;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                com.netease.nimlib.v2.n.c_2.e(this.code);
                return;
            default:
                com.netease.nimlib.v2.n.d_2.h(this.code);
                return;
        }
    }
}
