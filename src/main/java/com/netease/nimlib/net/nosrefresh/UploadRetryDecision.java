/*
 * Immutable result of a failed upload: retry the same address, move to the next address
 * (optionally lowering priority and asking for an LBS refresh), or stop. The constructor is
 * private, so instances come only from the three static factories.
 */
package com.netease.nimlib.net.nosrefresh;

/**
 * 上传重试决策结果。
 */
public class UploadRetryDecision {

    /**
     * retrySameAddress and tryNextAddress have no getters and appear only in toString.
     */
    private final boolean retrySameAddress;
    private final boolean tryNextAddress;
    private final boolean lowerPriority;
    private final boolean triggerRefresh;
    private final boolean terminal;

    private UploadRetryDecision(
            boolean retrySameAddress,
            boolean tryNextAddress,
            boolean lowerPriority,
            boolean triggerRefresh,
            boolean terminal
    ) {
        this.retrySameAddress = retrySameAddress;
        this.tryNextAddress = tryNextAddress;
        this.lowerPriority = lowerPriority;
        this.triggerRefresh = triggerRefresh;
        this.terminal = terminal;
    }

    /**
     * Only the terminal flag is set, so every other flag is false.
     */
    public static UploadRetryDecision ofTerminal() {
        return new UploadRetryDecision(
                false,
                false,
                false,
                false,
                true
        );
    }

    public static UploadRetryDecision ofRetrySameAddress() {
        return new UploadRetryDecision(
                true,
                false,
                false,
                false,
                false
        );
    }

    public boolean isLowerPriority() {
        return lowerPriority;
    }

    public boolean isTriggerRefresh() {
        return triggerRefresh;
    }

    public boolean isTerminal() {
        return terminal;
    }

    @Override
    public String toString() {
        return "IMNosUploadRetryDecision{" +
                "retrySameAddress=" + retrySameAddress +
                ", tryNextAddress=" + tryNextAddress +
                ", lowerPriority=" + lowerPriority +
                ", triggerRefresh=" + triggerRefresh +
                ", terminal=" + terminal +
                '}';
    }

    /**
     * The only factory that can set lowerPriority or triggerRefresh; terminal and retrySameAddress
     * stay false.
     */
    public static UploadRetryDecision ofNextAddress(boolean lowerPriority, boolean triggerRefresh) {
        return new UploadRetryDecision(
                false,
                true,
                lowerPriority,
                triggerRefresh,
                false
        );
    }
}
