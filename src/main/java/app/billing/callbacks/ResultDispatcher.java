package app.billing.callbacks;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

import java.lang.reflect.Method;

/** Hands a reply to a Kotlin {@code (Result<T>) -> Unit} callback as a successful Result. */
public final class ResultDispatcher {
    private ResultDispatcher() {
    }

    public static void deliver(Object value, Function1 callback) {
        callback.invoke(boxSuccess(value));
    }

    /** A successful kotlin.Result holds the bare value; Java reaches its boxing method by reflection. */
    static Object boxSuccess(Object value) {
        try {
            Method box = Result.class.getDeclaredMethod("box-impl", Object.class);
            return box.invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot box kotlin.Result", e);
        }
    }
}
