package app.report;

/**
 * 上报数据标签
 */
public final class ReportTag {
    /**
     * 标签类型
     */
    public final int type;

    /**
     * 标签值
     */
    public final String value;

    /**
     * @param type 类型
     * @param value 类型值
     */
    public ReportTag(int type, String value) {
        // Both fields are final, so a tag never changes after construction.
        this.type = type;
        this.value = value;
    }
}
