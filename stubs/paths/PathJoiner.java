// Stand-in for the R8-outlined string helpers (path joining) that several SDKs share.
package paths;

public final class PathJoiner {
    private PathJoiner() {
    }

    /** Appends the separator and the last part to the builder and returns the whole path. */
    public static String join(String separator, StringBuilder builder, String last) {
        builder.append(separator);
        builder.append(last);
        return builder.toString();
    }
}
