/*
 * One cached event that carries only its time as text.
 */
package app.report;

/**
 * 缓存的上报事件
 */
public final class ReportEvent {
    /**
     * 事件时间：毫秒时间戳的十进制文本
     */
    public String eventTime;

    public ReportEvent(String eventTime) {
        this.eventTime = eventTime;
    }
}
