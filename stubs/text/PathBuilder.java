// Stand-in for the R8-outlined string helper that starts a path builder.
package text;

public final class PathBuilder {
    private PathBuilder() {
    }

    /** A new builder holding the given start of a path. */
    public static StringBuilder begin(String start) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }

    /** A new builder holding the start, a path separator and the next part. */
    public static StringBuilder beginWith(String start, String next) {
        StringBuilder builder = begin(start);
        builder.append(java.io.File.separator);
        builder.append(next);
        return builder;
    }
}
