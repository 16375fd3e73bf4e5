package app.nim.converters;

import java.io.Serializable;
import java.util.LinkedHashMap;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A stored call run later through invoke(). Mode 0 dispatches a service call, and any other mode
 * answers a secure-storage call with an error.
 */
public final class DeferredAction implements Function0 {
    public final int switching_field;
    public final Object target;
    public final String name;
    public final Serializable argument;
    public final Object extra;

    public DeferredAction(Object obj, String str, Serializable serializable, Object obj2, int i) {
        this.switching_field = i;
        this.target = obj;
        this.name = str;
        this.argument = serializable;
        this.extra = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0: {
                ServiceCallHandler handler = (ServiceCallHandler) target;
                // The argument's type depends on the mode: a LinkedHashMap for 0 and a String
                // otherwise. A mismatch throws ClassCastException only when invoked.
                LinkedHashMap arguments = (LinkedHashMap) argument;
                MethodChannel.Result result = (MethodChannel.Result) extra;
                handler.dispatcher.dispatch(name, arguments, result);
                break;
            }
            default: {
                com.it_nomads.fluttersecurestorage.b_2 storage = (com.it_nomads.fluttersecurestorage.b_2) target;
                String value = (String) argument;
                storage.b.error(extra, name, value);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
