/*
 * A mutable holder for a server URL and a retention period; both public fields can be reassigned
 * after construction.
 */
package app.report;

/**
 * 一类上报的配置：服务端地址与数据保留天数
 */
public final class ReportConfig {
    public String serverUrl;
    public long retentionDays;

    public ReportConfig(String serverUrl, long retentionDays) {
        this.serverUrl = serverUrl;
        this.retentionDays = retentionDays;
    }
}
