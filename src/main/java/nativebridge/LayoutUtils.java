package nativebridge;

/** Size helpers for the native notice views. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** The value raised to at least min, rounded to whole pixels. */
    public static int clamp(float min, float value) {
        return Math.round(Math.max(min, value));
    }
}
