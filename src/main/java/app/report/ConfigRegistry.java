/*
 * Keeps report settings in one static concurrent map, keyed by processor and tag.
 */
package app.report;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按业务处理器与标签登记的上报配置
 */
public final class ConfigRegistry {
    public static final ConcurrentHashMap<String, ReportConfig> configs = new ConcurrentHashMap<>();

    /**
     * 未登记时返回 null
     */
    public static ReportConfig getConfig(String processor, String tag) {
        // The key is processor + "-" + tag, so "a","b" gives "a-b".
        return configs.get(processor + "-" + tag);
    }
}
