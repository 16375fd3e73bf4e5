package util;

/** The small string and hash steps the Kotlin compiler outlines for data classes' hashCode and toString. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /** One step of a data class's hashCode: (hash + value.hashCode()) * multiplier. */
    public static int hashStep(int hash, int multiplier, Object value) {
        return (hash + value.hashCode()) * multiplier;
    }

    /** The start of a data class's toString: prefix, first value, separator, second value, next separator. */
    public static StringBuilder builderOf(String prefix, Object first, String separator, Object second, String next) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(next);
        return builder;
    }
}
