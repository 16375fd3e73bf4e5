/*
 * Defers one of four static calls on a team object; run() switches on kind, with 0, 1 and 2
 * handled explicitly and every other value going to the fourth call.
 */
package app.task;

import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.v2.n.i_2;

public final class TeamCallTask implements Runnable {

    // selects which call run() makes
    public final int kind;
    public final V2NIMTeam v2NIMTeam;

    /**
     * The team is stored as given, so a null is passed straight through to whichever call kind
     * selects.
     */
    public TeamCallTask(V2NIMTeam v2NIMTeam, int kind) {
        this.kind = kind;
        this.v2NIMTeam = v2NIMTeam;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                i_2.s(this.v2NIMTeam);
                return;
            case 1:
                i_2.i(this.v2NIMTeam);
                return;
            case 2:
                i_2.k(this.v2NIMTeam);
                return;
            default:
                i_2.m(this.v2NIMTeam);
                return;
        }
    }
}
