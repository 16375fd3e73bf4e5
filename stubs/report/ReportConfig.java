// Stand-in for HiAnalytics' collector-host whitelist. The SDK's host hashes are not known here, so the list is empty
// and every collect URL is refused.
package report;

public final class ReportConfig {
    /** SHA-256 hex digests of the allowed collector hosts (16 places; empty ones match nothing). */
    public static final String[] whitelistHashes = new String[16];

    private ReportConfig() {
    }
}
