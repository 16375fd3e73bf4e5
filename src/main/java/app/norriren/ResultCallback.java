/*
 * Passes an untyped result value to Flutter's Result.success, cast to Map for kind 0, Boolean for
 * kind 1 and String otherwise.
 */
package app.norriren;

import io.flutter.plugin.common.MethodChannel.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1<Object, Object> {
    public final int kind;
    public final Result com;

    public ResultCallback(Result com, int kind) {
        this.kind = kind;
        this.com = com;
    }

    @Override
    public final Object invoke(Object value) {
        // A value of the wrong type throws ClassCastException before success is called; null
        // passes any of the casts.
        switch (kind) {
            case 0:
                com.success((Map) value);
                break;
            case 1:
                com.success((Boolean) value);
                break;
            default:
                com.success((String) value);
                break;
        }
        return Unit.INSTANCE;
    }
}
