/*
 * Defers a call that takes one string: kind 0 calls the first static method, and any other kind
 * calls the second.
 */
package app.task;

public final class StringCallTask implements Runnable {

    // selects which call run() makes
    public final int kind;
    public final String text;

    /**
     * The text comes before kind in this constructor.
     */
    public StringCallTask(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                com.netease.nimlib.v2.n.b_2.g(this.text);
                return;
            default:
                com.netease.nimlib.v2.n.g_2.c(this.text);
                return;
        }
    }
}
