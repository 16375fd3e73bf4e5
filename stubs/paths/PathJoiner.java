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

    /** Whether a file or directory exists at the path; a null or empty path does not. */
    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new java.io.File(path).exists();
    }

    /** Whether the text can name a file: not blank, no NUL character, and resolvable by the file system. */
    public static boolean isValidPath(String path) {
        if (path == null || path.trim().isEmpty() || path.indexOf('\0') >= 0) {
            return false;
        }
        try {
            new java.io.File(path).getCanonicalPath();
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** The child path under the parent directory. */
    public static String joinPath(String parent, String child) {
        return new java.io.File(parent, child).getPath();
    }
}
