// Stand-in for HiAnalytics' per-type collect configuration (the collector URL set by Builder.setCollectURL).
package report;

public class CollectConfig {
    public String collectUrl;
}
