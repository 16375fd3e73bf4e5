// Stand-in for the Tingyun agent's exit code table com.networkbench.agent.impl.crash.appexit.ExitCodeMapper.
package com.networkbench.agent.impl.crash.appexit;

/** ApplicationExitInfo reasons and importances as the agent's report codes. */
final class ExitCodeMapper {
    private ExitCodeMapper() {
    }

    /** REASON_UNKNOWN (0) to REASON_FREEZER (14) keep their number; anything else is 0 (unknown). */
    static int toReasonCode(int reason) {
        return reason >= 0 && reason <= 14 ? reason : 0;
    }

    /** 1 foreground, 2 foreground service, 3 visible, 4 perceptible, 5 service, 6 cached, 7 gone, 0 other. */
    static int toImportanceCode(int importance) {
        switch (importance) {
            case 100:
                return 1;
            case 125:
                return 2;
            case 200:
                return 3;
            case 230:
                return 4;
            case 300:
                return 5;
            case 400:
                return 6;
            case 1000:
                return 7;
            default:
                return 0;
        }
    }
}
