package query;

/**
 * One ORDER BY term: a column and its direction.
 */
public final class SortOrder {
    public final String column;
    public final boolean isAscending;

    public SortOrder(String column, boolean isAscending) {
        this.column = column;
        this.isAscending = isAscending;
    }
}
