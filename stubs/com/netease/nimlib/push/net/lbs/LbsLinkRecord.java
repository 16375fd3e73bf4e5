// Stand-in for the NIM SDK's LBS link address record.
package com.netease.nimlib.push.net.lbs;

public class LbsLinkRecord {
    public final String host;
    public final int port;
    private boolean failed;
    private long lastUsed;

    /** Parses "host:port" ("[v6]:port" for IPv6); a missing or bad port throws. */
    public LbsLinkRecord(String address) {
        int colon = address.lastIndexOf(':');
        if (colon <= 0) {
            throw new IllegalArgumentException("bad link address: " + address);
        }
        String h = address.substring(0, colon);
        if (h.startsWith("[") && h.endsWith("]")) {
            h = h.substring(1, h.length() - 1);
        }
        this.host = h;
        this.port = Integer.parseInt(address.substring(colon + 1));
    }

    /** 6 for an IPv6 literal host, else 4. */
    public int getIpVersion() {
        return host.contains(":") ? 6 : 4;
    }

    /** The links of this record are web (WebSocket) links. */
    public int getGatewayType() {
        return 2;
    }

    public String getProduct() {
        return "chatroom";
    }

    public Operation getOperation() {
        return Operation.CONNECT;
    }

    /** What the link was used for. */
    public enum Operation {
        CONNECT(1);

        private final int operationType;

        Operation(int operationType) {
            this.operationType = operationType;
        }

        public int getOperationType() {
            return operationType;
        }
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    /** Same host and port. */
    public boolean matches(LbsLinkRecord other) {
        return other != null && port == other.port && host.equals(other.host);
    }

    public static String describe(LbsLinkRecord record) {
        return record == null ? "null" : record.toString();
    }

    @Override
    public String toString() {
        return "LbsLinkRecord{" + host + ":" + port + ", failed=" + failed + ", lastUsed=" + lastUsed + "}";
    }
}
