/*
 * Defers a call that takes a string and a list, choosing among three static methods by kind: 0, 1,
 * or any other value.
 */
package app.task;

import com.netease.nimlib.v2.n.i_2;

import java.util.List;

public final class ListCallTask implements Runnable {

    // selects which call run() makes
    public final int kind;
    public final String text;
    /**
     * Stored by reference, so changes made to the list before run() executes are seen by the call.
     */
    public final List items;

    public ListCallTask(String text, List arrayList, int kind) {
        this.kind = kind;
        this.text = text;
        this.items = arrayList;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                com.netease.nimlib.v2.n.b_2.f(this.text, this.items);
                return;
            case 1:
                com.netease.nimlib.v2.n.b_2.h(this.text, this.items);
                return;
            default:
                i_2.c(this.text, this.items);
                return;
        }
    }
}
