package util;

import java.util.ArrayList;
import java.util.List;

/**
 * Pigeon's success envelope: a one-item list holding the value.
 */
public final class ResultWrapper {
    private ResultWrapper() {
    }

    public static List<Object> wrap(Object value) {
        List<Object> wrapped = new ArrayList<>(1);
        wrapped.add(value);
        return wrapped;
    }
}
