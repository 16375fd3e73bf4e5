package compliance;

/** Keeps the wanqia/call_compliance_media channel that MainActivity attached last. */
public final class ComplianceMediaHolder {
    public final int kind;
    public final boolean attached;
    public Object channel;

    public ComplianceMediaHolder(int kind, boolean attached) {
        this.kind = kind;
        this.attached = attached;
    }
}
