package tasks;

import kotlin.jvm.functions.Function0;

/**
 * Runs a Kotlin block as a Runnable; kind 1 is posted to the main thread, kind 2 runs on an
 * executor (the block is the same either way).
 */
public final class FunctionRunnable implements Runnable {
    public final Function0<?> block;
    public final int kind;

    public FunctionRunnable(Function0<?> block, int kind) {
        this.block = block;
        this.kind = kind;
    }

    @Override
    public void run() {
        block.invoke();
    }
}
