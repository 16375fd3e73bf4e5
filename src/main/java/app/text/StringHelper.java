/*
 * copyIfNotEmpty returns its input as a new String, or an empty string when the input is null or
 * empty; the 512 capacity only presizes the buffer.
 */
package app.text;

import android.text.TextUtils;

import java.util.regex.Pattern;

public abstract class StringHelper {
    public static final int DEFAULT_MODE = 0;

    static {
        // The compiled pattern is not kept.
        Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");
    }

    public static String copyIfNotEmpty(String text) {
        StringBuilder sb = new StringBuilder(512);
        if (!TextUtils.isEmpty(text)) {
            sb.append(text);
        }
        return sb.toString();
    }
}
