// Stand-in for the Tingyun agent's public log level com.networkbench.agent.impl.pubapi.NBSLogLevel.
package com.networkbench.agent.impl.pubapi;

/** Ascending: a message passes when its level is at least the configured one. */
public enum NBSLogLevel {
    NONE(0), VERBOSE(1), DEBUG(2), INFO(3), WARNING(4), ERROR(5);

    private final int level;

    NBSLogLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
