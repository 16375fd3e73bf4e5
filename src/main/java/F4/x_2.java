package F4;

import io.flutter.plugin.common.MethodChannel.Result;

import java.util.List;

/**
 * R8-merged runnable class; kind 13 answers every joined caller of one risk-control request with
 * the same map. It is posted to the main handler, so the answers are sent on the main thread.
 */
public final class x_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public x_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                for (Object result : (List) first) {
                    ((Result) result).success(second);
                }
                return;
            default:
                throw new IllegalStateException("x_2 kind " + kind);
        }
    }
}
