/*
 * Singleton that filters cached report events and sends them to a server in batches, and checks
 * whether a report type has a configured URL. reportCachedEvents cuts the list into slices of up
 * to 500, drops events whose timestamp is empty, unparsable or older than the retention window
 * from ConfigRegistry, and hands each non-empty slice to a ChatroomService with its own request
 * id. config must hold a String for reporting and a ReportConfigs for verifyUrl with any type but
 * 2.
 */
package app.report;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 上报操作执行类
 */
public final class EventReporter {

    /**
     * 对象锁
     */
    public final static Object lock = new Object();

    /**
     * 上报配置：上报时作为字符串传递，校验URL时作为 ReportConfigs 使用
     */
    public Object config;

    /**
     * Created on the first getInstance call; the null test is repeated inside the lock on
     * EventReporter.class.
     */
    public static EventReporter instance;

    /**
     * 获取单例
     */
    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上报缓存数据到服务端
     *
     * @param tag       tag标签
     * @param processor 业务处理器
     * @param dataList  上报数据
     */
    public void reportCachedEvents(String tag, String processor, List dataList) {
        // An empty list returns before any batch, request id or log entry is produced.
        if (dataList.isEmpty()) {
            return;
        }
        // 上报请求条数
        int REPORT_LIMIT = 500;
        // 数据分批上报
        for (int index = 0; index < dataList.size() / REPORT_LIMIT + 1; index++) {
            List<ReportEvent> eventList = dataList.subList(index * REPORT_LIMIT, Math.min(dataList.size(), (index + 1) * REPORT_LIMIT));
            // 获取请求唯一请求id
            String requestId = UUID.randomUUID().toString().replace("-", "");
            // 当前时间
            long currentTime = System.currentTimeMillis();
            // 获取限制的天数 默认是7天
            ReportConfig dataRetentionPolicy = ConfigRegistry.getConfig(processor, tag);
            // Retention comes from the config registered for this processor and tag, otherwise 7
            // days; multiplying by 86400000 ms per day turns 7 into 604800000 ms.
            long dRP = dataRetentionPolicy != null ? dataRetentionPolicy.retentionDays : 7;
            dRP *= 86400000L;
            List<ReportEvent> events = new ArrayList<>();

            for (ReportEvent event : eventList) {
                // 记录上报事件
                if (TextUtils.isEmpty(event.eventTime)) {
                    // Events without a timestamp are dropped.
                    continue;
                }
                // 过滤超过 dRP 天的数据
                try {
                    // eventTime must be epoch milliseconds as a decimal string; under the 7-day
                    // default an event stamped 8 days ago is skipped, while a future stamp gives a
                    // negative difference and is kept.
                    long timeDiff = currentTime - Long.parseLong(event.eventTime);
                    if (timeDiff > dRP) {
                        continue;
                    }
                } catch (NumberFormatException e) {
                    // An unparsable timestamp is logged and that event dropped, and the rest of
                    // the batch goes on.
                    LogUtil.warn("hmsSdk", "isTimeExpired(): Data type conversion error : number format !");
                	continue;
                }
                events.add(event);
            }
            if (events.size() > 0) {
                // 执行上报到服务端
                ChatroomService service = new ChatroomService(processor,
                        tag, (String) config, requestId, events);
                // Each non-empty batch gets its own ChatroomService with this batch's request id,
                // and config is cast to String here.
                service.execute();
            } else {
                LogWriter logger = LogUtil.logger;
                // A batch that was filtered down to nothing only writes a level-5 log entry.
                LogWriter.println(5, "hmsSdk", "No data to report handler");
            }

        }

    }

    /**
     * 上报数据之前，先判断该类型的上报URL是否可用
     *
     * @return true URL可用, false 不可使用
     */
    public boolean verifyUrl(int type) {
        // Pre-Install Only
        if (type == 2) {
            // Type 2 is refused before config is read, so this path works even when config holds
            // no ReportConfigs.
            LogWriter logger = LogUtil.logger;
            LogWriter.println(5, "hmsSdk", "verifyURL(): type: preins. "
                    + "Only default config can report Pre-install data.");
            return false;
        }
        // For any other type, config must hold a ReportConfigs, or the cast throws
        // ClassCastException.
        ReportConfigs configs = (ReportConfigs) this.config;
        ReportConfig reportConfig;
        // 0 selects the primary config and 1 the secondary; any other type has no config and fails
        // the check.
        switch (type) {
            case 0:
                reportConfig = configs.primaryConfig;
                break;
            case 1:
                reportConfig = configs.secondaryConfig;
                break;
            default:
                reportConfig = null;
                break;
        }
        // A config counts only if its serverUrl is non-empty.
        boolean isSupported = reportConfig != null && !TextUtils.isEmpty(reportConfig.serverUrl);
        if (!isSupported) {
            LogUtil.error("hmsSdk", "verifyURL(): URL check failed. type: " + type);
            return false;
        }
        return true;
    }
}
