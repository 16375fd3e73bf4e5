// Stand-in for the R8-outlined string helper that starts a path builder (builders package).
package builders;

public final class PathBuilder {
    private PathBuilder() {
    }

    /** A new builder holding the given start of a path. */
    public static StringBuilder newBuilder(String start) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }
}
