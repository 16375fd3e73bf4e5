// The R8-merged lambda class androidx.activity.z_2 (kinds 1-2: beauty texture releaser, closed-manager reply).
package androidx.activity;

import app.beauty.SessionEntry;
import app.beauty.SessionRegistry;

import beauty.BeautyException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.locks.ReentrantLock;

public final class z_2 implements Function0<Object> {
    public final Object target;
    public final int kind;

    public z_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1: {
                // Gives the entry's texture context slot back so the next openContext can claim it.
                SessionEntry entry = (SessionEntry) target;
                ReentrantLock lock = SessionRegistry.lock;
                lock.lock();
                try {
                    entry.inUse = false;
                    SessionRegistry.usersDrained.signalAll();
                } finally {
                    lock.unlock();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // The manager no longer accepts work: the callback gets a failed Result.
                Function1 callback = (Function1) target;
                callback.invoke(ResultKt.createFailure(
                        new BeautyException("disposed", "Tencent beauty manager is closed.", null)));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("z_2 kind " + kind);
        }
    }
}
