/*
 * Wraps an SDK error in a Runnable that forwards it, when run, to one of three static handlers:
 * kinds 0 and 1 pick the first two, and any other kind picks the third.
 */
package app.task;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.v2.n.i_2;

public final class ErrorCallTask implements Runnable {

    // selects which call run() makes
    public final int kind;
    public final V2NIMError error;
 
    /**
     * Kind comes first here, then the error.
     */
    public ErrorCallTask(int kind, V2NIMError v2NIMError) {
        this.kind = kind;
        this.error = v2NIMError;
    }
 
    public void run() {
        switch (this.kind) {
            case 0:
                com.netease.nimlib.v2.n.c_2.j(this.error);
                return;
            case 1:
                com.netease.nimlib.v2.n.d_2.c(this.error);
                return;
            default:
                i_2.p(this.error);
                return;
        }
    }

}
