package M4;

import java.util.List;

import kotlin.jvm.functions.Function1;

import meltemex.LongConverter;

/** R8-merged Function1 of the app; kind 5 turns the IM plugin's queried messages into their list map. */
public final class a_2 implements Function1 {
    public final Object captured;
    public final int kind;

    public a_2(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object data) {
        return LongConverter.messagesToMap((List) captured);
    }
}
