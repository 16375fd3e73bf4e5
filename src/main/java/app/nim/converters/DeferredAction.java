package app.nim.converters;

import java.io.Serializable;
import java.util.LinkedHashMap;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A stored call run later through invoke(). Kind 0 dispatches a service call, and any other kind
 * answers a secure-storage call with an error.
 */
public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;
    public final String name;
    public final Serializable argument;
    public final Object extra;

    public DeferredAction(Object target, String name, Serializable argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.name = name;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ServiceCallHandler handler = (ServiceCallHandler) target;
                // The argument's type depends on the kind: a LinkedHashMap for 0 and a String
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
