package lazy;

/**
 * A value built from source on first use. capacity is kept for the builder.
 */
public final class LazyInit {
    public final int capacity;
    public final Object source;

    private LazyInit(int capacity, Object source) {
        this.capacity = capacity;
        this.source = source;
    }

    public static Object create(int capacity, Object source) {
        return new LazyInit(capacity, source);
    }
}
