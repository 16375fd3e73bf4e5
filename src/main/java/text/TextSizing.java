package text;

import android.util.TypedValue;
import android.widget.TextView;

/** Text size helpers (API 26 and later). */
public final class TextSizing {
    private TextSizing() {
    }

    /** Shrinks the text uniformly, 1px at a time, so it fits; maxPx must be at least 2. */
    public static void applyAutoSize(TextView textView, int maxPx) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(1, maxPx, 1, TypedValue.COMPLEX_UNIT_PX);
    }
}
