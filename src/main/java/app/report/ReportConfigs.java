/*
 * Pairs a primary and a secondary ReportConfig. The fields are mutable, and nothing checks them
 * for null.
 */
package app.report;

/**
 * 主、备两套上报配置（type 0 与 type 1）
 */
public final class ReportConfigs {
    public ReportConfig primaryConfig;
    public ReportConfig secondaryConfig;

    public ReportConfigs(ReportConfig primaryConfig, ReportConfig secondaryConfig) {
        this.primaryConfig = primaryConfig;
        this.secondaryConfig = secondaryConfig;
    }
}
