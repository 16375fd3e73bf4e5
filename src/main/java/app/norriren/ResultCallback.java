package app.norriren;

import app.bridge.EventSink;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Replies on the sink with the value cast by kind: 0 as Map, 1 as Boolean, and any other kind as
 * String. A value of the wrong type throws ClassCastException.
 */
public final class ResultCallback implements Function1<Object, Object> {
    public final int kind;
    public final EventSink com;

    public ResultCallback(EventSink com, int kind) {
        this.kind = kind;
        this.com = com;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                com.reply((Map) value);
                break;
            case 1:
                com.reply((Boolean) value);
                break;
            default:
                com.reply((String) value);
                break;
        }
        return Unit.INSTANCE;
    }
}
